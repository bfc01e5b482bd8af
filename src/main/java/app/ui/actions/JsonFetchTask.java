/*
 * Downloads a JSON document on a background thread and caches it in the default shared preferences
 * under the key "jsonResult". It then parses the document into PromoConfig only to log its fields.
 * doInBackground returns the body or null, and AsyncTask hands that to onPostExecute on the main
 * thread, which stores a body or removes the cached key on null. The Context passed to the
 * constructor is what onPostExecute uses to reach the preferences.
 */
package app.ui.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonFetchTask extends AsyncTask<String, Void, String> {

    public Context context;

    public JsonFetchTask(Context context){
        this.context = context;

    }
    @Override
    public String doInBackground(String... params) {
        // The URL comes from the first execute argument; calling execute with no arguments throws
        // here.
        String jsonUrl = params[0];
        URL url;
        HttpURLConnection connection = null;
        try {
            url = new URL(jsonUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");

            int responseCode = connection.getResponseCode();
            // Any status other than 200 falls through to return null, the same result as a network
            // failure.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuilder stringBuilder = new StringBuilder();

                // readLine drops line terminators, so lines are joined with nothing between them:
                // a body of {"enabled":true, on one line and "title":"X"} on the next becomes
                // {"enabled":true,"title":"X"}.
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }

                reader.close();
                inputStream.close();

                return stringBuilder.toString();
            }
        }
        catch (IOException e) {
            // A malformed URL is also an IOException, so it ends here and the method returns null.
            e.printStackTrace();
        }
        finally {
            // Also closes the response stream when reading it failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute( String jsonResult) {
        // The raw body is saved before parsing, so text that later fails to parse still replaces
        // the cached value.
        if (jsonResult!= null) {

            // Initialize a SharedPreferences instance
            SharedPreferences sharedPrefs = PreferenceManager
                    .getDefaultSharedPreferences(context);

            // Initialize Editor
            SharedPreferences.Editor editor = sharedPrefs.edit();

            // Store values in Editor class

            editor.putString("jsonResult", jsonResult);
            //  Apply your edits
            editor.apply();
            //  Commit your edits
            editor.commit();
            try {

                Gson gson = new Gson();
               // Keys absent from the body leave the matching fields null, and those are logged as
               // the text null.
               final PromoConfig promoConfig = gson.fromJson(jsonResult, PromoConfig.class);
                // An empty body parses to no config at all: it is stored, with nothing to log.
                if (promoConfig == null) {
                    return;
                }
                Log.d("JSON", "enabled:  " + promoConfig.getEnabled());
                Log.d("JSON", "Title: " + promoConfig.getTitle());
                Log.d("JSON", "Description:  " + promoConfig.getDescription());
                Log.d("JSON", "Icon:  " + promoConfig.getIcon());
                Log.d("JSON", "Cta:  " + promoConfig.getCta());
                Log.d("JSON", "PackageName:  " + promoConfig.getPackageName());
                Log.d("JSON", "Link: " + promoConfig.getLink());
                Log.d("JSON", "Link: " + promoConfig.getLink2());
                Log.d("JSON", "showNative: " + promoConfig.getShowNative());
                Log.d("JSON", "Intro: " + promoConfig.getIntro());
                Log.d("JSON", jsonResult);

            } catch (JsonSyntaxException e) {
                // Bad JSON is only printed; the string already stored is not removed.
                System.out.println("Invalid JSON format: " + "JsonSyntaxException " + e.getMessage());
            }
        } else {
            SharedPreferences sharedPrefs = PreferenceManager
                    .getDefaultSharedPreferences(context);

            // Initialize Editor
            SharedPreferences.Editor editor = sharedPrefs.edit();



            // Only the cached config goes; "Agreed", "voted" and the other values in that file stay.
            editor.remove("jsonResult");

            editor.apply();
            //  Commit your edits
            editor.commit();
            // A failed fetch therefore clears the previous cache instead of keeping the old
            // config.
            Log.e("JSON", "Failed to fetch JSON from URL.");
        }
    }
}
