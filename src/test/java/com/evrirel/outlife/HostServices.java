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
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * What Robolectric's host lacks for the courses: external storage, mounted on one folder for the
 * whole JVM (ApplicationDirManager fixes its paths when first loaded, so mount it before that);
 * the services that screens bind (FileDownloader's download service and the app's WatchService),
 * made in this process and handed to every bindService as Android would; and MediaPlayer's
 * knowledge of each local media file's length, read from the file's MP4 movie header (a URL's
 * is read from its bytes, fetched as a stream would be).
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
                    if (DataSource.toDataSource(f.getPath()).equals(source)) return media(durationMs(f));
                }
            }
            // a URL is streamed: the host fetches it to learn its length
            try {
                Field text = DataSource.class.getDeclaredField("dataSource");
                text.setAccessible(true);
                String url = (String) text.get(source);
                if (!url.startsWith("http")) return null;
                try (InputStream in = new URL(url).openStream()) {
                    return media(durationMs(in.readAllBytes()));
                }
            } catch (ReflectiveOperationException | IOException e) {
                return null;
            }
        });
    }

    /**
     * A medium of this length. At its end a looping player starts again from 0 here: Robolectric's
     * own looping schedules the next round twice, so that the rounds double each time.
     */
    private static ShadowMediaPlayer.MediaInfo media(int ms) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(ms, 0);
        info.events.clear();
        info.scheduleEventAtOffset(ms, (player, shadow) -> {
            if (!player.isLooping()) return;
            shadow.setCurrentPosition(0);
            shadow.setCurrentPosition(-shadow.getCurrentPositionRaw());
        });
        return info;
    }

    /** The duration in the file's mvhd box (version 0: timescale and duration follow the dates). */
    private static int durationMs(File f) {
        try {
            return durationMs(Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            return 0;
        }
    }

    private static int durationMs(byte[] b) {
        int at = new String(b, StandardCharsets.ISO_8859_1).indexOf("mvhd");
        if (at < 0) return 0;
        int scale = ByteBuffer.wrap(b).getInt(at + 16);
        return scale == 0 ? 0 : (int) (ByteBuffer.wrap(b).getInt(at + 20) * 1000L / scale);
    }
}
