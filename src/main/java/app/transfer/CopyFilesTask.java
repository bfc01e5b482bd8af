/*
 * Copies a list of files into the restored-photos folder in the background and reports the
 * outcome. onPreExecute shows a progress dialog that can't be dismissed. doInBackground then
 * copies each entry's path to a new time-stamped name and asks the media scanner to index it.
 * onPostExecute shows a toast, closes the dialog and sends the result to the handler. All fields
 * are public and are shared between these steps.
 */
package app.transfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.model.FileItem;
import app.util2.MediaScanHelper;
import app.util2.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CopyFilesTask extends AsyncTask {
    public ArrayList<FileItem> files;
    public String destinationDir;

    /**
     * Set on the background thread to the path currently being copied.
     */
    public String currentPath = "";
    public String extension = "";
    public Handler handler;
    public ProgressDialog progressDialog;
    public Context context;

    public CopyFilesTask(Context context, ArrayList<FileItem> files, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.files = files;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        progressDialog.setMessage("در حال ریکاوری...");
        progressDialog.show();
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Read at the start of each run, so this replaces any earlier value.
        destinationDir = StoragePaths.restoredPhotosDir;
        // Stays null while every file copies; else it holds the last copy error.
        String error = null;

        for (int i = 0; i < files.size(); i++) {
            File source = new File(files.get(i).path);
            File dir = new File(destinationDir);
            currentPath = files.get(i).path;

            // this is the original file extension, taken from the file name alone; a name with
            // no dot has none
            String name = source.getName();
            // The last dot wins, so "a.tar.gz" gives ".gz"; a name such as ".nomedia" gives the
            // whole name.
            extension = name.lastIndexOf(".") < 0 ? "" : name.substring(name.lastIndexOf("."));


            // create file name with extension
            String fileName = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss",
                    Locale.US).format(new Date()) + i + extension;

            // The index i keeps names distinct when several files are copied within the same
            // second.
            File destination = new File(destinationDir + File.separator + fileName);

            try {
                // mkdirs creates the folder and any missing parents; it leaves an existing folder
                // as it is.
                if (!destination.exists()) {
                    dir.mkdirs();
                }
                // Try-with-resources closes both streams even if the transfer throws.
                try (FileInputStream fIn = new FileInputStream(source);
                     FileOutputStream fOut = new FileOutputStream(destination)) {
                    FileChannel inChannel = fIn.getChannel();
                    FileChannel outChannel = fOut.getChannel();
                    inChannel.transferTo(0, inChannel.size(), outChannel);
                    inChannel.close();
                    if (outChannel != null) {
                        outChannel.close();
                    }
                }
                // The broadcast and the MediaScanHelper both ask for the same new file to be
                // indexed, so gallery apps can list it.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(destination);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
                new MediaScanHelper(context, destination);
            } catch (IOException e) {
                e.printStackTrace();
                // Each failure overwrites the last one, so only the final error is returned.
                error = e.toString();
            }

        }
        return error;
    }

    @Override
    public void onPostExecute(Object o) {
        // result, and so the handler's msg.obj, is null after a full copy, else the last error.
        String result = (String) o;
        Toast.makeText(context, result == null ? "با موفقیت انجام شد" : "خطا در انجام عملیات", Toast.LENGTH_SHORT).show();
        // The dialog is set to null after cancel so a later call can't touch it again.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (handler != null) {
            Message msg = Message.obtain();
            // The handler tells this result apart by the code 2000; obj holds null or the last
            // error text.
            msg.what = 2000;
            msg.obj = result;
            handler.sendMessage(msg);
        }
        super.onPostExecute(result);
    }
}
