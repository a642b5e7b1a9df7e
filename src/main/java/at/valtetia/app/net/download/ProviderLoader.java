/*
 * Fetches one provider's database file from the app's server into the database directory, named
 * after the provider id. The bytes go to a ".part" file first, and that file is renamed to the
 * final name only after the whole stream is read, so a partial download never takes the final
 * name. download does its network and file work on the calling thread, and the outcome arrives as
 * a handler message.
 */
package at.valtetia.app.net.download;

import android.os.Handler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import at.valtetia.app.Application;
import at.valtetia.app.database.beans.Provider;

/**
 * Downloads a provider's database and reports to the handler: 101 loaded, 102 refused by the
 * server, 103 server not reached.
 */
public class ProviderLoader {
    public final File databaseFile;
    public Thread loadThread;
    private final Application application;
    private final Handler handler;
    private final Provider provider;

    public ProviderLoader(Application application, Handler handler, Provider provider) {
        this.application = application;
        this.handler = handler;
        this.provider = provider;
        databaseFile = application.getDatabasePath(provider.getId() + ".db");
    }

    public void download() {
        int result = 101;
        File part = new File(databaseFile.getPath() + ".part");
        try {
            InputStream in = application.openRequest("/providers/" + provider.getId() + ".db");
            databaseFile.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            part.renameTo(databaseFile);
        } catch (FileNotFoundException e) {
            result = 102;
        } catch (IOException e) {
            result = 103;
        }
        handler.sendEmptyMessage(result);
    }
}
