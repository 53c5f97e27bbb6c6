/*
 * Runs a cloud backup of the notes as a foreground WorkManager job. doWork first promotes the
 * worker to the foreground with an ongoing notification, then reads all notes from the
 * content-resolver repository and hands them to the cloud uploader. uploadBackup bridges the
 * uploader's callback into the coroutine, and its Boolean picks between success and retry. On
 * Android 8 and later the notification channel is created before the notification that uses it is
 * built. The auth manager, uploader and notes source belong to this worker instance.
 */
package com.calrofen.stickynotes.data.workmanager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.auth.AuthManager
import app.backup.CloudBackupManager
import logging.ErrorLogger
import app.preferences.AppSettings
import app.preferences.PreferenceStore
import com.fourtwentyfour.noteit.R
import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Worker that uploads the notes as a backup to the cloud.
 */
class UploadBackupWork(
        private val context: Context,
        parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    private val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
    ) as NotificationManager

    private var remote =
            AuthManager(AppSettings(context, PreferenceStore()))

    // Built on first use: it needs the signed-in user, which doWork checks first.
    private val uploader by lazy {
            CloudBackupManager(remote)
    }

    private var notesSource =
            ContentResolverNoteRepository(context.contentResolver)

    /**
     * The foreground is set before the upload starts, so the notification is visible while the
     * upload runs. The tag string becomes the notification's text.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        val tag = context.getString(R.string.backup_foreground_tag)
        setForeground(
                createForegroundInfo(
                        tag
                )
        )
        val result = uploadBackup()
        return if (result) {
            ListenableWorker.Result.success()
        } else {
            ListenableWorker.Result.retry()
        }
    }

    /**
     * The progress argument becomes the notification text. setOngoing stops the user from swiping
     * the notification away while the work runs.
     */
    private fun createForegroundInfo(progress: String): ForegroundInfo {
        val id = context.getString(R.string.notification_backup_in_progress_channel_id)
        val title = context.getString(R.string.notification_backup_in_progress_channel_name)

        // Channels exist only from API 26. On older versions NotificationCompat ignores the
        // channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannel()

        val notification = NotificationCompat.Builder(
                applicationContext,
                id
        )
                .setContentTitle(title)
                .setTicker(title)
                .setContentText(progress)
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .build()

        // 500 is the notification id ForegroundInfo posts the ongoing notification under.
        // Android 14 needs the service type the manifest gives WorkManager's foreground service.
        return ForegroundInfo(500, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val id = context.getString(R.string.notification_backup_in_progress_channel_id)
        val title = context.getString(R.string.notification_backup_in_progress_channel_name)
        val description =
                context.getString(R.string.notification_backup_in_progress_channel_description)

        val importance = NotificationManager.IMPORTANCE_MIN
        val mChannel = NotificationChannel(id, title, importance)
        mChannel.description = description
        mChannel.enableLights(true)
        mChannel.lightColor = Color.BLUE
        mChannel.enableVibration(true)
        mChannel.setShowBadge(true)

        // Calling this again with an id that already exists does not create a second channel, so
        // doing it on every run is harmless.
        notificationManager.createNotificationChannel(mChannel)
    }

    /**
     * Suspends until exactly one resume happens. That resume comes early when no user is signed
     * in, or otherwise from one of the callback methods. A missing sign-in is logged and still
     * returns true, and so does an unsupported version. An error resumes with the exception, which
     * is then thrown out of doWork.
     */
    private suspend fun uploadBackup(): Boolean = suspendCoroutine { cont ->
        if (!remote.isSignedIn()) {
            ErrorLogger.INSTANCE.log(NoLoggedInUploadBackupError())
            cont.resume(true)
            return@suspendCoroutine
        }

        val notes = notesSource.getAll()
        uploader.upload(notes, object : CloudBackupManager.UploadCallback {
            override fun onUnsupportedVersion() {
                cont.resume(true)
            }

            override fun onError(e: Exception) {
                cont.resumeWithException(e)
            }

            override fun onSuccess() {
                cont.resume(true)
            }
        })
    }

    companion object
}
