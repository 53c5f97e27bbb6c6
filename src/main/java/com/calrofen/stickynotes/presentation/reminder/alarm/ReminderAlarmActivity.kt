/*
 * Shows a full-screen alarm for one note, loaded by the id in the intent extras, that can appear
 * over the lock screen. While it is open the default alarm sound plays, the device vibrates in a
 * loop and a wake lock is held, all of it stopped in onDestroy. The user drags the note card up
 * onto the archive button or down onto the dismiss button. The touch listener tracks this with the
 * overArchive and overDismiss flags, which choose the shrink or expand animator and, on release,
 * whether the note is archived, simply closed, or returned to its start.
 */
package com.calrofen.stickynotes.presentation.reminder.alarm

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.palette.ColorPalette
import app.palette.NoteIconProvider
import com.fourtwentyfour.noteit.R
import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository
import com.calrofen.stickynotes.widget.ArchiveButton
import notes.db.NoteDao
import storage.NoteFileStore
import model.Note
import motion.NoteTranslationAnimation
import motion.TranslationDirection
import navigation.FloatingNotesService
import app.notes.NotesManager
import app.reminder.AlarmScheduler
import app.preferences.AppSettings
import app.preferences.PreferenceStore
import app.ui.base.ViewIds

class ReminderAlarmActivity : AppCompatActivity() {

    /**
     * Used only on release over the archive button, to save the note's new status.
     */
    private lateinit var notesManager: NotesManager
    /**
     * Read once in onCreate to load the note and not used afterwards.
     */
    private lateinit var notesDao: NoteDao
    /**
     * Must be loaded from the NOTE_ID extra before setupNoteView runs, because that method reads
     * its background, icon and text.
     */
    private lateinit var note: Note
    /**
     * Kept so that onDestroy can stop the sound, cancel the vibration and release the lock. Each
     * one stays null if its start method never ran.
     */
    private var ringtone: Ringtone? = null
    private var vibrator: Vibrator? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Supplies the note card's own background and also the background given to a button after a
     * collapse.
     */
    private val noteBackgroundManager = ColorPalette(this, false)
    private val noteIconProvider = NoteIconProvider()
    /**
     * Wraps the note container, so it can only be built after setContentView.
     */
    private lateinit var noteTranslationAnimation: NoteTranslationAnimation


    /**
     * True while the dragged note sits over the archive button. It is set when the note enters,
     * cleared when the note's top falls below that button's bottom again, and read on ACTION_UP to
     * decide the outcome.
     */
    private var overArchive: Boolean = false
    /**
     * Set and cleared the same way for the dismiss button, using the note's bottom edge against
     * that button's top.
     */
    private var overDismiss: Boolean = false
    /**
     * The container's laid-out y. It is the zero point for the drag direction test, the fade
     * ratios and the offsets passed to translateTo.
     */
    private var noteStartY: Float = 0f
    /**
     * Built once in setupAnimators and started only when not already running, so quick repeated
     * crossings don't restart a 100 ms scale midway.
     */
    private var expandAnimator: ValueAnimator? = null
    private var archiveAnimator: ValueAnimator? = null
    private var dismissAnimator: ValueAnimator? = null
    /**
     * Shared by both hint layouts. It is loaded before setupNoteView because that method starts
     * it.
     */
    private lateinit var blinkAnimation: Animation

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )
        // Immersive sticky mode hides the status and navigation bars. An edge swipe shows them
        // briefly, then they hide again.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        val settings = AppSettings(this, PreferenceStore())
        notesManager = NotesManager(contentResolver, AlarmScheduler(this, settings), NoteFileStore(this), settings)
        notesDao = ContentResolverNoteRepository(contentResolver)
        // Bundle.getLong returns 0 when extras exist but hold no NOTE_ID key.
        intent.extras?.let { extras ->
            val noteId = extras.getLong("NOTE_ID")
            note = notesDao.getById(noteId)
        }
        // Every later findViewById depends on this layout, so the animation, note view and touch
        // setup must follow it.
        setContentView(R.layout.activity_reminder_alarm)
        noteTranslationAnimation = NoteTranslationAnimation(findViewById<LinearLayout>(ViewIds.noteContainer), TranslationDirection.DEFAULT)
        setupAnimators()
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink)
        // Needs both the loaded note and blinkAnimation, which is why it runs after them.
        setupNoteView()
        // The screen is woken and allowed over the keyguard before the sound and vibration start.
        acquireWakeLock()
        playRingtone()
        startVibration()
    }

    /**
     * Builds two collapse animators that differ only in which button and confirmation text their
     * end step touches, plus one shared expand animator.
     */
    private fun setupAnimators() {
        archiveAnimator =
            createCollapseAnimator(object : BaseAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // After the shrink, the card is hidden entirely. The archive button takes the
                    // palette background for index 0, and the archived text fades in from
                    // transparent over 700 ms after a 400 ms delay.
                    findViewById<LinearLayout>(ViewIds.noteContainer).visibility = View.GONE
                    findViewById<ArchiveButton>(ViewIds.archiveButton).setButtonBackground(
                        noteBackgroundManager.getBackground(
                            this@ReminderAlarmActivity,
                            0,
                        ),
                    )
                    findViewById<TextView>(ViewIds.archivedText).alpha = 0.0f
                    findViewById<TextView>(ViewIds.archivedText).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.archivedText).animate()
                        .alpha(1f).setDuration(700).setListener(object : AnimatorListenerAdapter() {
                            // A ViewPropertyAnimator keeps its listener between animate() calls,
                            // so an empty one is set here.
                            override fun onAnimationEnd(animation: Animator) {}
                        })
                        .setStartDelay(400).start()
                }
            })

        dismissAnimator =
            createCollapseAnimator(object : BaseAnimatorListener() {
                // Same sequence as the archive case, applied to the dismiss button and the
                // dismissed text.
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<LinearLayout>(ViewIds.noteContainer).visibility = View.GONE
                    findViewById<ArchiveButton>(ViewIds.dismissButton).setButtonBackground(
                        noteBackgroundManager.getBackground(
                            this@ReminderAlarmActivity,
                            0,
                        ),
                    )
                    findViewById<TextView>(ViewIds.dismissedText).alpha = 0f
                    findViewById<TextView>(ViewIds.dismissedText).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.dismissedText).animate()
                        .alpha(1f).setDuration(700).setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {}
                        })
                        .setStartDelay(400).start()
                }
            })

        expandAnimator =
            createExpandAnimator()
    }

    /**
     * Supplies empty start, cancel and repeat callbacks, so each collapse listener only has to
     * implement onAnimationEnd.
     */
    abstract class BaseAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Scales the note container from full size to 20% over 100 ms. The given listener's end step
     * runs after the last frame.
     */
    private fun createCollapseAnimator(animatorListener: Animator.AnimatorListener): ValueAnimator {
        val animator = ValueAnimator.ofFloat(1.0f, 0.2f)
        animator.addUpdateListener { valueAnimator ->
            applyCollapseScale(valueAnimator)
        }
        animator.addListener(animatorListener)
        animator.duration = 100
        return animator
    }

    /**
     * The reverse of a collapse, from 20% back to full size over 100 ms. Its start callback undoes
     * a collapse end: it shows the card, hides both confirmation texts and gives both buttons the
     * plain alarm background before the first scale frame.
     */
    private fun createExpandAnimator(): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0.2f, 1.0f)
        animator.addUpdateListener { valueAnimator ->
            applyExpandScale(valueAnimator)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                findViewById<LinearLayout>(ViewIds.noteContainer).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.archivedText).visibility = View.GONE
                findViewById<TextView>(ViewIds.dismissedText).visibility = View.GONE
                val bgDrawable = resources.getDrawable(R.drawable.bg_alarm_button) as GradientDrawable
                findViewById<ArchiveButton>(ViewIds.archiveButton).setButtonBackground(bgDrawable)
                findViewById<ArchiveButton>(ViewIds.dismissButton).setButtonBackground(bgDrawable)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.duration = 100
        return animator
    }

    /**
     * Applies the current animated value to both axes, so the card keeps its aspect ratio while
     * scaling.
     */
    private fun applyExpandScale(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        val noteContainer = findViewById<LinearLayout>(ViewIds.noteContainer)
        noteContainer.scaleX = value
        noteContainer.scaleY = value
    }

    /**
     * Same body as applyExpandScale; only the animator's direction differs.
     */
    private fun applyCollapseScale(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        val noteContainer = findViewById<LinearLayout>(ViewIds.noteContainer)
        noteContainer.scaleX = value
        noteContainer.scaleY = value
    }

    /**
     * Used when a drag is released away from both buttons. A drag may have faded, hidden or
     * stopped the hints, so both are restored to full opacity and visibility and blink again.
     */
    private fun showBlinkingLayouts() {
        val dismissLayout = findViewById<LinearLayout>(ViewIds.swipeUpHint)
        val archiveLayout = findViewById<LinearLayout>(ViewIds.swipeDownHint)
        dismissLayout.alpha = 1.0f
        archiveLayout.alpha = 1.0f
        dismissLayout.visibility = View.VISIBLE
        archiveLayout.visibility = View.VISIBLE
        dismissLayout.startAnimation(blinkAnimation)
        archiveLayout.startAnimation(blinkAnimation)
    }


    /**
     * Undoes the alpha fading and the coloured backgrounds that a neutral drag gave the buttons.
     */
    private fun resetButtons() {
        findViewById<ArchiveButton>(ViewIds.archiveButton).alpha = 1.0f
        findViewById<ArchiveButton>(ViewIds.dismissButton).alpha = 1.0f
        val bgRes = resources.getDrawable(R.drawable.bg_alarm_button) as GradientDrawable
        findViewById<ArchiveButton>(ViewIds.archiveButton).setButtonBackground(bgRes)
        findViewById<ArchiveButton>(ViewIds.dismissButton).setButtonBackground(bgRes)
    }

    private fun setupNoteView() {
        val noteContainer = findViewById<LinearLayout>(ViewIds.noteContainer)
        noteContainer.background =
            noteBackgroundManager.getBackground(this, note.bgId)
        val icon = findViewById<ImageView>(ViewIds.noteIcon)
        icon.setImageResource(noteIconProvider.getIconResId(this, note.icon))
        val contentText = findViewById<TextView>(ViewIds.noteText)
        contentText.text = note.text.text
        findViewById<ArchiveButton>(ViewIds.archiveButton).setIcon(R.drawable.ic_archive_alarm_button)
        findViewById<ArchiveButton>(ViewIds.dismissButton).setIcon(R.drawable.ic_dismiss_alarm_button)
        findViewById<LinearLayout>(ViewIds.swipeUpHint).startAnimation(blinkAnimation)
        findViewById<LinearLayout>(ViewIds.swipeDownHint).startAnimation(blinkAnimation)
        // noteStartY can only be read once the container is laid out. The listener removes itself
        // so that later layouts, such as those during a drag, don't overwrite the start position.
        noteContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                noteContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                noteStartY = findViewById<LinearLayout>(ViewIds.noteContainer).y
            }
        })
        // The note is dragged up onto the archive button or down onto the dismiss button.
        noteContainer.setOnTouchListener(object : View.OnTouchListener {
            // Stores the note's y and the finger's raw y at ACTION_DOWN. Raw screen coordinates
            // are used because the view moves under the finger, which would shift view-relative
            // ones.
            private var touchStartNoteY = 0f
            private var touchStartRawY = 0f

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(
                v: View,
                event: MotionEvent,
            ): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchStartNoteY = findViewById<LinearLayout>(ViewIds.noteContainer).y
                        touchStartRawY = event.rawY
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Target top of the note. For example, a start y of 800 with the finger
                        // moved from raw 1200 to 1050 gives 650.
                        val currentY = touchStartNoteY + (event.rawY - touchStartRawY)
                        // Enters archive when the note's top passes above the archive button's
                        // bottom edge. The card is sent to the button, the button is pressed, the
                        // card shrinks and both hints are hidden.
                        if (!overArchive && currentY < findViewById<ArchiveButton>(ViewIds.archiveButton).let {
                                it.y + it.height
                            }
                        ) {
                            overArchive = true
                            noteTranslationAnimation.translateTo(
                                findViewById<ArchiveButton>(ViewIds.archiveButton).y - noteStartY
                            )
                            findViewById<ArchiveButton>(ViewIds.archiveButton).animatePress()
                            if (archiveAnimator != null && !archiveAnimator!!.isRunning) {
                                archiveAnimator!!.start()
                            }
                            findViewById<LinearLayout>(ViewIds.swipeDownHint).visibility = View.GONE
                            findViewById<LinearLayout>(ViewIds.swipeUpHint).visibility = View.GONE
                            return true
                        }
                        val noteBottom =
                            currentY + findViewById<LinearLayout>(ViewIds.noteContainer).height
                        // Enters dismiss when the note's bottom passes below the dismiss button's
                        // top. It mirrors the archive case and is only checked once the archive
                        // test has not fired.
                        if (!overDismiss && noteBottom > findViewById<ArchiveButton>(ViewIds.dismissButton).y) {
                            overDismiss = true
                            noteTranslationAnimation.translateTo(
                                findViewById<ArchiveButton>(ViewIds.dismissButton).y - noteStartY
                            )
                            findViewById<ArchiveButton>(ViewIds.dismissButton).animatePress()
                            if (dismissAnimator != null && !dismissAnimator!!.isRunning) {
                                dismissAnimator!!.start()
                            }
                            findViewById<LinearLayout>(ViewIds.swipeDownHint).visibility = View.GONE
                            findViewById<LinearLayout>(ViewIds.swipeUpHint).visibility = View.GONE
                            return true
                        }
                        // While the note is over a button, its y no longer follows the finger;
                        // only the exit test runs, using currentY.
                        if (overArchive) {
                            val archiveBottom =
                                findViewById<ArchiveButton>(ViewIds.archiveButton).let {
                                    it.y + it.height
                                }
                            // Leaving archive needs the note's top back below the button's bottom.
                            // The card expands again, and its y is next set by the neutral branch
                            // on a later move.
                            if (currentY > archiveBottom) {
                                overArchive = false
                                findViewById<ArchiveButton>(ViewIds.archiveButton).animateRelease()
                                if (expandAnimator != null && !expandAnimator!!.isRunning) {
                                    expandAnimator!!.start()
                                }
                                return true
                            }
                        } else if (overDismiss) {
                            // Leaving dismiss needs the note's bottom back above the dismiss
                            // button's top.
                            val dismissBottom =
                                currentY + findViewById<LinearLayout>(ViewIds.noteContainer).height
                            if (dismissBottom < findViewById<ArchiveButton>(ViewIds.dismissButton).y) {
                                overDismiss = false
                                findViewById<ArchiveButton>(ViewIds.dismissButton).animateRelease()
                                if (expandAnimator != null && !expandAnimator!!.isRunning) {
                                    expandAnimator!!.start()
                                }
                                return true
                            }
                        } else {
                            // Neutral drag: the card follows the finger, and the hints and the
                            // opposite button fade with the distance travelled.
                            findViewById<LinearLayout>(ViewIds.swipeDownHint).clearAnimation()
                            findViewById<LinearLayout>(ViewIds.swipeUpHint).clearAnimation()
                            // Moving up gives alpha = (noteY − archiveY) / (noteStartY −
                            // archiveY). It uses the container's y from the previous move, because
                            // y is only set at the end of this branch. With a start of 800 and the
                            // archive button at 200, a note at 500 gives 0.5.
                            if (noteStartY - currentY > 0) {
                                findViewById<LinearLayout>(ViewIds.swipeDownHint).visibility =
                                    View.GONE
                                findViewById<ArchiveButton>(ViewIds.dismissButton).alpha =
                                    (findViewById<LinearLayout>(ViewIds.noteContainer).y -
                                            findViewById<ArchiveButton>(ViewIds.archiveButton).y) /
                                            (noteStartY - findViewById<ArchiveButton>(ViewIds.archiveButton).y)
                                findViewById<LinearLayout>(ViewIds.swipeUpHint).alpha =
                                    (findViewById<LinearLayout>(ViewIds.noteContainer).y -
                                            findViewById<ArchiveButton>(ViewIds.archiveButton).y) /
                                            (noteStartY - findViewById<ArchiveButton>(ViewIds.archiveButton).y)
                                findViewById<ArchiveButton>(ViewIds.archiveButton).setButtonBackground(
                                    resources.getDrawable(R.drawable.bg_archive_button) as GradientDrawable
                                )
                            } else if (noteStartY - currentY < 0) {
                                findViewById<LinearLayout>(ViewIds.swipeUpHint).visibility =
                                    View.GONE
                                findViewById<LinearLayout>(ViewIds.swipeDownHint).alpha =
                                    (findViewById<LinearLayout>(ViewIds.noteContainer).y -
                                            findViewById<ArchiveButton>(ViewIds.dismissButton).y) /
                                            (noteStartY - findViewById<ArchiveButton>(ViewIds.dismissButton).y)
                                findViewById<ArchiveButton>(ViewIds.archiveButton).alpha =
                                    (findViewById<LinearLayout>(ViewIds.noteContainer).y -
                                            findViewById<ArchiveButton>(ViewIds.dismissButton).y) /
                                            (noteStartY - findViewById<ArchiveButton>(ViewIds.dismissButton).y)
                                findViewById<ArchiveButton>(ViewIds.dismissButton).setButtonBackground(
                                    resources.getDrawable(R.drawable.bg_dismiss_alarm_button) as GradientDrawable
                                )
                            }
                            findViewById<LinearLayout>(ViewIds.noteContainer).y = currentY
                            return true
                        }
                        return true
                    }

                    MotionEvent.ACTION_UP -> {
                        // The archived status is saved and the notes screen opened at once, but
                        // finish waits for the end of the button's exit animation.
                        if (overArchive) {
                            findViewById<ArchiveButton>(ViewIds.archiveButton).animateOut(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        finish()
                                    }
                                })
                            note.setStatus(Note.STATUS_ARCHIVED)
                            notesManager.updateNote(note)
                            FloatingNotesService.openNotesScreen(this@ReminderAlarmActivity)
                        } else if (overDismiss) {
                            findViewById<ArchiveButton>(ViewIds.dismissButton).animateOut(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        finish()
                                    }
                                })
                        } else {
                            // Released elsewhere, the card is sent back to its start offset and
                            // the hints and buttons are restored.
                            noteTranslationAnimation.translateTo(0f)
                            showBlinkingLayouts()
                            resetButtons()
                            return false
                        }
                    }
                }
                // Reached after either button release and for ACTION_CANCEL or any other action,
                // all of which are reported as unhandled.
                return false
            }
        });
    }

    private fun playRingtone() {
        val defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        // Uses the user's default alarm sound. getRingtone can return null, in which case nothing
        // plays and onDestroy has nothing to stop.
        ringtone = RingtoneManager.getRingtone(applicationContext, defaultRingtoneUri)
        ringtone?.play()
    }

    private fun startVibration() {
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Timings alternate between off and on in milliseconds: wait 0, vibrate 100, pause 1000,
        // vibrate 300. Repeat index 0 loops the whole pattern until onDestroy cancels it.
        val pattern = longArrayOf(0, 100, 1000, 300)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            vibrator?.vibrate(pattern, 0)
        }
    }

    private fun acquireWakeLock() {
        val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Wakes the screen and keeps it at least dim. acquire() is given no timeout, so the lock
        // is held until onDestroy.
        @SuppressLint("InvalidWakeLockTag") val screenWakeLock = powerManager.newWakeLock(
            PowerManager.SCREEN_DIM_WAKE_LOCK
                    or PowerManager.ACQUIRE_CAUSES_WAKEUP, "floatingnotes:reminderalarm"
        )
        wakeLock = screenWakeLock
        wakeLock?.acquire()
        // On API 27 and later, the activity itself is allowed over the keyguard and to turn the
        // screen on; older versions use the equivalent window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("deprecation")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
            )
        }
    }

    /**
     * Undoes what onCreate started. The isHeld check keeps release from being called on a lock
     * that is not held, which throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        ringtone?.stop()
        vibrator?.cancel()
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
    }

    companion object
}
