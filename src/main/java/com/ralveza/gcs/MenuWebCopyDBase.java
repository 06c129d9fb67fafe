package com.ralveza.gcs;

import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MenuWebCopyDBase extends Thread implements Runnable
{
    
    // web url
    private String downloadUrl = "";
    
    private Mainmenu parentActivity;
    
    private static final int DOWNLOAD_BUFFER_SIZE = 4096;
    
    // constructor
    public MenuWebCopyDBase(Mainmenu parentActivity, String downloadUrl)
    {
        
        if (downloadUrl != null)
        {
            
            this.downloadUrl = downloadUrl;
        }
        
        this.parentActivity = parentActivity;
        Log.e("MenuWebcopuDbase", this.downloadUrl);
        
    }
    
    @Override
    public void run()
    {
        
        // notify caller: download started
        Message msg = Message.obtain(parentActivity.activityHandler,
                Mainmenu.MESSAGE_CONNECTING_STARTED, 0, 0, downloadUrl);
        parentActivity.activityHandler.sendMessage(msg);
        
        try
        {
            // given url
            URL url = new URL(downloadUrl);
            // get connection to the given URL
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            // get the size of data
            int totalSize = connection.getContentLength();
            
            // file name from url
            String fileName = "file.bin";
            // this initial value is in the case we can't find a name
            int lastIndex = url.toString().lastIndexOf('/');
            
            if (lastIndex >= 0)
            {
                fileName = url.toString().substring(lastIndex + 1);
            }
            
            if (fileName.equals(""))
            {
                
                fileName = "file.bin";
            }
            
            // notify caller: file name and size in kbytes
            msg = Message.obtain(parentActivity.activityHandler,
                    Mainmenu.MESSAGE_DOWNLOAD_STARTED, totalSize / 1024, 0,
                    fileName);
            parentActivity.activityHandler.sendMessage(msg);
            
            // read data from the given url
            InputStream is = new BufferedInputStream(connection
                    .getInputStream());
            // set up the file where data will be stored
            File file = parentActivity.getDatabasePath("gcs.sqlite");
            // the download goes to a file beside it, which replaces it only once complete
            File part = new File(file.getPath() + ".part");

            FileOutputStream fos = new FileOutputStream(part);
            BufferedOutputStream bos = new BufferedOutputStream(fos,
                    DOWNLOAD_BUFFER_SIZE);
            
            byte data[] = new byte[DOWNLOAD_BUFFER_SIZE];
            int totalSizeRead = 0;
            int sizeRead = 0;
            
            // run in the thread until finished or we received the signal
            while (!isInterrupted())
            {
                // read a set of data
                sizeRead = is.read(data, 0, DOWNLOAD_BUFFER_SIZE);
                if (sizeRead < 0)
                {
                    // if we reached the end of the file we finished
                    break;
                }
                
                // to store the data
                bos.write(data, 0, sizeRead);
                // add to total size read
                totalSizeRead += sizeRead;
                
                // compute the amount of data read in kbytes
                int temp = totalSizeRead / 1024;
                
                // notify caller: progress
                msg = Message.obtain(parentActivity.activityHandler,
                        Mainmenu.MESSAGE_UPDATE_PROGRESS_BAR, temp, 0);
                parentActivity.activityHandler.sendMessage(msg);
                
            }
            
            // close all of streams
            bos.close();
            fos.close();
            is.close();
            
            if (isInterrupted())
            {
                /*
                 * In the case we interrupted the thread
                 * delete the associated file
                 */
                part.delete();
                return;
            }
            part.renameTo(file);
            
            // notify caller: download finished
            msg = Message.obtain(parentActivity.activityHandler,
                    Mainmenu.MESSAGE_DOWNLOAD_COMPLETE);
            parentActivity.activityHandler.sendMessage(msg);
        }
        
        catch (MalformedURLException e1)
        {
            // MalformedURLException
            String s = parentActivity
                    .getString(R.string.error_message_bad_url);
            // notify caller: error
            msg = Message.obtain(parentActivity.activityHandler,
                    Mainmenu.MESSAGE_ENCOUNTERED_ERROR, 0, 0, s);
            parentActivity.activityHandler.sendMessage(msg);
            
        }
        
        catch (FileNotFoundException e2)
        {
            // FileNotFoundException
            String s = parentActivity
                    .getString(R.string.error_message_file_not_found);
            // notify caller: error
            msg = Message.obtain(parentActivity.activityHandler,
                    Mainmenu.MESSAGE_ENCOUNTERED_ERROR, 0, 0, s);
            parentActivity.activityHandler.sendMessage(msg);
            
        }
        
        catch (Exception e)
        {
            // General Error
            String s = parentActivity.getString(R.string.error_message_general);
            // notify caller: error
            msg = Message.obtain(parentActivity.activityHandler,
                    Mainmenu.MESSAGE_ENCOUNTERED_ERROR, 0, 0, s);
            parentActivity.activityHandler.sendMessage(msg);
        }
        
    }
    
}
