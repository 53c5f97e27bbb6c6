/*
 * Lists legal documents and opens the chosen one in another app. onCreate sets up the toolbar and
 * loads two string arrays, the labels and the URLs. It then wires the adapter's click callback so
 * that a tapped position picks the URL at the same index.
 */
package com.calrofen.stickynotes.presentation.help.legal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseActivity;

import butterknife.BindView;

import com.fourtwentyfour.noteit.R;

public class LegalHelpActivity extends BaseActivity {

    @BindView(R.id.legalRecyclerView)
    RecyclerView legalRecyclerView;

    /**
     * Runs parallel to R.array.legal_items, so index i holds the URL for label i. The arrays must
     * share their order, and this one must be at least as long, or a tap throws
     * ArrayIndexOutOfBoundsException. For example, tapping the third row (position 2) opens
     * legalUrls[2].
     */
    String[] legalUrls;

    public static void start(Context context) {

        Intent starter = new Intent(context, LegalHelpActivity.class);
        starter.putExtras(new Bundle());
        context.startActivity(starter);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it, usually a browser.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle(R.string.drawer_option_legal);

        // setStatusBarColor exists only from API 21. For the color to show, the window must draw
        // system bar backgrounds and must not have a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_legal_help;
    }

    @Override
    public String getScreenName() {
        return "legal";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();

        legalUrls = getResources().getStringArray(R.array.legal_urls);
        String[] showingLabels = getResources().getStringArray(R.array.legal_items);
        LegalAdapter adapter = new LegalAdapter(showingLabels);
        legalRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        legalRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LegalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openUrl(legalUrls[position]);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
