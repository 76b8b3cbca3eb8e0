/*
 * Downloads the file at one URL into savedFilePath/fullNametoSave on a background thread and
 * reports progress and outcome to MainPanelActivity. onPreExecute creates the target directory
 * first. doInBackground checks free space against the reported content length, streams the body in
 * 1024-byte chunks and publishes a status code with a message. onProgressUpdate turns those codes
 * into SendMessage calls. onPostExecute reports "1" or "0" through downloadingFinish, depending on
 * whether the background thread set cancelDownload.
 */
package com.games.apps.main;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class DownloadFileFromURL extends AsyncTask<String, String, String> {

    private MainPanelActivity activity;
    /**
     * Set on the worker thread in the no-space and exception paths and read in onPostExecute to
     * choose between reporting "1" and "0".
     */
    private boolean cancelDownload = false;
    private String savedFilePath;
    private String fullNametoSave;

    public DownloadFileFromURL(MainPanelActivity act,String nameToSave,String pathToSave) {
        activity = act;
        savedFilePath = pathToSave;
        fullNametoSave = nameToSave;
        cancelDownload=false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        File savedDir = new File(savedFilePath);
        if (!savedDir.exists()) {
            savedDir.mkdirs();
        }
    }

    @Override
    protected String doInBackground(String... f_url) {
        int count;
        try {
            URL url = new URL(f_url[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            // getting file length
            int lengthOfFile = connection.getContentLength();
            // An unknown length of -1 lets any non-negative free space pass, so such downloads
            // proceed without a real size check.
            if (getAvailableSpaceInBytes() > lengthOfFile) {
                // input stream to read file - with 8k buffer; both streams close on any exit
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(savedFilePath+"/"+fullNametoSave)) {
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // total is a long, so total * 100 cannot overflow int. For example, 512000 of
                        // 1024000 bytes gives 50. With no length known (-1 or 0) it stays 0.
                        int perc=lengthOfFile>0 ? (int)(total * 100 / lengthOfFile) : 0;
                        // Code "0" carries the percentage as text, which onProgressUpdate forwards
                        // unchanged.
                        publishProgress("0",perc+"");
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                }
            } else {
                cancelDownload=true;
                publishProgress("-1","NO SPACE");
            }
        } catch (Exception e) {
            cancelDownload=true;
            publishProgress("-2",e.getMessage());
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        // progress[0] is the status code ("0" progress, "-1" no space, "-2" exception) and
        // progress[1] is its message.
        String code = progress[0];
        String msg = progress[1];
        if(code.equals("0"))
        {
            activity.SendMessage(msg);
        } else if (code.equals("-1")) {
            activity.SendMessage("-1");
            } else if (code.equals("-2")) {
            activity.SendMessage("-2");
            // Only the exception text goes to stderr; the activity receives just the code.
            System.err.print(msg);
            }
    }

    @Override
    protected void onPostExecute(String file_url) {
        if(!cancelDownload) {
            activity.downloadingFinish("1");
        }else
        {
            activity.downloadingFinish("0");
        }
    }

    /**
     * Free bytes on the external storage directory: available blocks times block size, both cast
     * to long before multiplying so the product cannot overflow int.
     */
    public static long getAvailableSpaceInBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
    }
}
