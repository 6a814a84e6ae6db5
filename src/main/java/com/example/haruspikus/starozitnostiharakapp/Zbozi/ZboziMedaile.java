/*
 * Fetches the goods list for one category from a fixed endpoint and shows it in a ListView, where
 * a tap opens ZboziDetail for that item. When the screen opens, a connectivity check decides
 * between downloading right away and showing a retry snackbar; a swipe gesture also triggers a new
 * download. Every download is a new AsyncTask. onPreExecute shows a blocking dialog,
 * doInBackground reads and parses JSON into the shared customList field, and onPostExecute wraps
 * that list in a ZboziAdapter and closes the dialog.
 */
package com.example.haruspikus.starozitnostiharakapp.Zbozi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.haruspikus.starozitnostiharakapp.R;
import com.example.haruspikus.starozitnostiharakapp.ZboziAdapter;
import com.example.haruspikus.starozitnostiharakapp.ZboziDetail;
import com.example.haruspikus.starozitnostiharakapp.ZboziModel;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZboziMedaile extends AppCompatActivity{
    private ListView lv;
    /**
     * Filled on the background thread and consumed in onPostExecute. It is null when the
     * connection fails before reading, and it is partial when a row fails to parse.
     */
    private List<ZboziModel> customList;
    /**
     * Per-row temporaries that each loop pass overwrites, then copies into a new ZboziModel.
     */
    private String nazev,cena,ikona,ikona2,ikona3,ikona4,ikona5,popis,obrazek,obrazek2,obrazek3,obrazek4,obrazek5;
    private ProgressDialog progressDialog;
    /**
     * Public, static and not final: whatever value it holds when accessWebService runs is the
     * address fetched.
     */
    public static String URL = "http://shop.example/AppData/medaile.php";
    private MyTask task;
    private HttpURLConnection urlConnection;
    private URL url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbozi);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lv = (ListView)findViewById(R.id.listview);
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe);

        //kontrola internetoveho pripojeni
        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf = cn.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo. The check happens only here, not before
        // refreshes or retries.
        boolean connected = nf != null && nf.isAvailable() && nf.isConnectedOrConnecting();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                accessWebService();
                // The swipe indicator is hidden immediately, since the modal progress dialog
                // already shows that loading is under way.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        if (connected) {
            accessWebService();
        } else {
            // Offline at start: nothing is downloaded until the user taps the retry action, which
            // starts a task without checking the network again.
            Snackbar.with(ZboziMedaile.this)
                    .text("Není připojení k interneru")
                    .actionLabel("Znovu")
                    .actionListener(new ActionClickListener() {
                        @Override
                        public void onActionClicked(Snackbar snackbar) {
                            accessWebService();
                            snackbar.dismiss();
                        }
                    })
                    .show(ZboziMedaile.this);
        }
    }

    // download JSON data from URL
    private void accessWebService() {
        // A fresh task each time, because an AsyncTask may be executed only once.
        task = new MyTask();
        task.execute(URL);
    }

    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ZboziMedaile.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Načítání dat");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            try{
                //http connection
                url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // The connect and read timeouts are 5000 ms each. When one expires an IOException
                // is raised instead of the task hanging.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                urlConnection.connect();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                StringBuilder jsonResult = inputStreamToString(in);
                // The list is only created once the body is in memory, so a failed connect leaves
                // it null.
                customList = new ArrayList<>();
                //parsing data
                JSONObject jsonResponse = new JSONObject(jsonResult.toString());
                // The top level must be a JSON object holding an array named App. Otherwise a
                // JSONException skips all rows.
                JSONArray jsonMainNode = jsonResponse.getJSONArray("App");
                int length = jsonMainNode.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    //nazev zbozi
                    nazev = jsonChildNode.getString("Nazev");
                    //popis
                    popis = jsonChildNode.getString("Popis");
                    //cena
                    cena = jsonChildNode.getString("Cena");
                    //ikony, prazdne hodnoty nahrazeny "."
                    ikona = jsonChildNode.getString("ikona");if (ikona.isEmpty()){ikona=".";}
                    ikona2 = jsonChildNode.getString("ikona");if (ikona2.isEmpty()){ikona2=".";}
                    ikona3 = jsonChildNode.getString("ikona");if (ikona3.isEmpty()){ikona3=".";}
                    ikona4 = jsonChildNode.getString("ikona");if (ikona4.isEmpty()){ikona4=".";}
                    ikona5 = jsonChildNode.getString("ikona");if (ikona5.isEmpty()){ikona5=".";}
                    //obrazky
                    obrazek = jsonChildNode.getString("Obrazek");if (obrazek.isEmpty()){obrazek=".";}
                    obrazek2 = jsonChildNode.getString("Obrazek2");if (obrazek2.isEmpty()){obrazek2=".";}
                    obrazek3 = jsonChildNode.getString("Obrazek3");if (obrazek3.isEmpty()){obrazek3=".";}
                    obrazek4 = jsonChildNode.getString("Obrazek4");if (obrazek4.isEmpty()){obrazek4=".";}
                    obrazek5 = jsonChildNode.getString("Obrazek5");if (obrazek5.isEmpty()){obrazek5=".";}
                    // The displayed price joins "Cena: " with a second space and the raw value, so
                    // a Cena of 1200 shows as "Cena:  1200".
                    customList.add(new ZboziModel(nazev, popis, "Cena: " + " " + cena, ikona, ikona2, ikona3, ikona4, ikona5, obrazek,obrazek2,obrazek3,obrazek4,obrazek5 ));
                }

            } catch (MalformedURLException e) {
                // Errors are logged and swallowed. The task returns normally, so onPostExecute
                // still runs and shows the partial or empty list.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        /**
         * Collects every line of the stream into one builder with no separators between them. JSON
         * tolerates the lost line breaks between tokens.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (Exception e) {
                // A read error finishes the activity, yet the partial text is still returned and
                // parsed.
                ZboziMedaile.this.finish();
            }
            return answer;
        }

        @Override
        protected void onPostExecute(String list) {
            // download failed before the list was created
            if (customList == null) {
                customList = new ArrayList<>();
            }
            // Runs on the UI thread after the background step, so reading customList here cannot
            // overlap with its filling. With zero rows the list is simply empty.
            ArrayAdapter<ZboziModel> adapter = new ZboziAdapter(ZboziMedaile.this, R.layout.content_zbozi, customList);
            adapter.notifyDataSetChanged();
            lv.setAdapter(adapter);
            lv.setVisibility(View.VISIBLE);
            // The user cannot cancel the dialog, so it must be dismissed here after every
            // download, successful or not.
            progressDialog.dismiss();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    ZboziModel medaileModel = (ZboziModel) parent.getItemAtPosition(position);
                    Intent intent = new Intent(view.getContext(), ZboziDetail.class);
                    intent.putExtra("App", medaileModel);
                    startActivity(intent);
                }
            });
        }
    }
}
