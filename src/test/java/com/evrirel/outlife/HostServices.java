package com.evrirel.outlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.service.WatchService;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * What Robolectric's host lacks for the courses: external storage, mounted on one folder for the
 * whole JVM (ApplicationDirManager fixes its paths when first loaded, so mount it before that);
 * the services that screens bind (FileDownloader's download service and the app's WatchService),
 * made in this process and handed to every bindService as Android would; and MediaPlayer's
 * knowledge of each local media file's length, read from the file's MP4 movie header.
 */
final class HostServices {
    /** The context that bound FileDownloader's service in the previous test of this JVM. */
    private static Context last;

    private HostServices() {
    }

    static void install(Application app, File storage) {
        // FileDownloader's statics outlive a test: it lets go of the previous test's service.
        if (last != null) {
            FileDownloadHelper.holdContext(last);
            FileDownloader.getImpl().unBindService();
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(storage.getAbsoluteFile().toPath());
        PrintStream err = System.err;
        // FileDownloader's service prints a warning that it runs outside its own process.
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        try {
            for (Class<? extends Service> type : List.of(FileDownloadService.SeparateProcessService.class, WatchService.class)) {
                Intent intent = new Intent(app, type);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                        Robolectric.setupService(type).onBind(intent));
            }
        } finally {
            System.setErr(err);
        }
        last = FileDownloadHelper.getAppContext();
        // In one process the service takes the messages meant for the app's side: give them back.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (String dir : new String[]{ApplicationDirManager.VIDEO, ApplicationDirManager.AUDIO}) {
                File[] files = new File(dir).listFiles();
                for (File f : files == null ? new File[0] : files) {
                    if (DataSource.toDataSource(f.getPath()).equals(source)) return new ShadowMediaPlayer.MediaInfo(durationMs(f), 0);
                }
            }
            return null;
        });
    }

    /** The duration in the file's mvhd box (version 0: timescale and duration follow the dates). */
    private static int durationMs(File f) {
        try {
            byte[] b = Files.readAllBytes(f.toPath());
            int at = new String(b, StandardCharsets.ISO_8859_1).indexOf("mvhd");
            if (at < 0) return 0;
            int scale = ByteBuffer.wrap(b).getInt(at + 16);
            return scale == 0 ? 0 : (int) (ByteBuffer.wrap(b).getInt(at + 20) * 1000L / scale);
        } catch (IOException e) {
            return 0;
        }
    }
}
