/*
 * Downloads a JSON product list from a fixed address on a background thread, turns each entry into
 * a ZboziModel and shows the entries in a ListView whose rows open ZboziDetail. onCreate checks
 * connectivity once and then either starts a download right away or leaves it to the Snackbar's
 * retry action, and a swipe-to-refresh gesture also starts one. Each download is a fresh MyTask:
 * onPreExecute shows a blocking spinner, doInBackground fills the shared customList field, and
 * onPostExecute builds the adapter from that list and dismisses the spinner.
 */
package com.example.haruspikus.starozitnostiharakapp.Zbozi;

import android.app.ProgressDialog;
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

public class ZboziBodaky extends AppCompatActivity {

    /**
     * Passed as the only argument to MyTask.execute, and doInBackground reads only args[0].
     */
    static public String URL = "http://shop.example/AppData/bodaky.php";
    /**
     * Scratch fields that are overwritten for every JSON entry; they only carry parsed values into
     * the ZboziModel constructor within one loop pass.
     */
    private String nazev;
    private String popis;
    private String cena;
    private String ikona;
    private String ikona2;
    private String ikona3;
    private String ikona4;
    private String ikona5;
    private String obrazek;
    private String obrazek2;
    private String obrazek3;
    private String obrazek4;
    private String obrazek5;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs afterwards
     * on the UI thread; it stays null until a download gets as far as creating it.
     */
    private List<ZboziModel> customList;
    private ProgressDialog progressDialog;
    private URL url;
    private HttpURLConnection urlConnection;
    private MyTask task;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns false only when there is no active network, or when that network is not available
        // or not connecting.
        boolean connected = true;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbozi);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lv = (ListView) findViewById(R.id.listview);
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);

        // Kontrola připojení k Internetu
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        if (nInfo == null || !nInfo.isAvailable() || !nInfo.isConnectedOrConnecting()) {
            connected = false;
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                accessWebService();
                // The layout's own refresh indicator is cleared at once, because the
                // ProgressDialog shown by MyTask signals the load instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        if (connected) {
            accessWebService();
        } else { // Pokud není připojení zobrazí se Snackbar, který po stisknutí akce znovu načte data
            Snackbar.with(this)
                    .text("Není připojení k interneru")
                    .actionLabel("Znovu")
                    .actionListener(new ActionClickListener() {
                        @Override
                        public void onActionClicked(Snackbar snackbar) {
                            accessWebService();
                            snackbar.dismiss();
                        }
                    })
                    .show(this);
        }
    }

    // Metoda pro volání MyTask
    private void accessWebService() {

        // An AsyncTask instance can be executed only once, so every refresh or retry creates a new
        // one, and this field keeps only the latest.
        task = new MyTask();
        task.execute(URL);
    }

    // Zobrazení ProgressDialog, načtení JSON, načtení jednolivých prvků do proměnných, vytvoření Customlist a naplnění objektu s daty do Listview
    private class MyTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(ZboziBodaky.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Načítání dat");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * readLine strips line terminators, so lines are joined with no separator, which JSON
         * parsing does not need. On a read error the activity is finished, and whatever was read
         * so far is still returned and parsed.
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
                ZboziBodaky.this.finish();
            }
            return answer;
        }

        protected String doInBackground(String... args) {

            try {
                url = new URL(args[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Connecting and each read are limited to 5000 ms.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                urlConnection.connect();
                // A failed connection or a timeout surfaces here as an IOException, which the
                // catch below only prints.
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                StringBuilder jsonResult = inputStreamToString(in);

                // Created only after the whole response has been read, so if connecting or reading
                // fails, customList keeps its previous value: null on the first load, or the
                // earlier results on a refresh.
                customList = new ArrayList<>();

                JSONObject jsonResponse = new JSONObject(jsonResult.toString());
                // The response must be an object holding an array under "App". Each element needs
                // every key read below, otherwise getString throws JSONException, the loop stops
                // and only the entries added so far stay in customList.
                JSONArray jsonMainNode = jsonResponse.getJSONArray("App");

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                    nazev = jsonChildNode.getString("Nazev");
                    popis = jsonChildNode.getString("Popis");
                    cena = jsonChildNode.getString("Cena");
                    ikona = jsonChildNode.getString("ikona");
                    // Empty values become "." so the model never receives an empty string; for
                    // example "Obrazek2": "" is stored as ".".
                    if (ikona.isEmpty()) {
                        ikona = ".";
                    }
                    ikona2 = jsonChildNode.getString("ikona");
                    if (ikona2.isEmpty()) {
                        ikona2 = ".";
                    }
                    ikona3 = jsonChildNode.getString("ikona");
                    if (ikona3.isEmpty()) {
                        ikona3 = ".";
                    }
                    ikona4 = jsonChildNode.getString("ikona");
                    if (ikona4.isEmpty()) {
                        ikona4 = ".";
                    }
                    ikona5 = jsonChildNode.getString("ikona");
                    if (ikona5.isEmpty()) {
                        ikona5 = ".";
                    }
                    obrazek = jsonChildNode.getString("Obrazek");
                    if (obrazek.isEmpty()) {
                        obrazek = ".";
                    }
                    obrazek2 = jsonChildNode.getString("Obrazek2");
                    if (obrazek2.isEmpty()) {
                        obrazek2 = ".";
                    }
                    obrazek3 = jsonChildNode.getString("Obrazek3");
                    if (obrazek3.isEmpty()) {
                        obrazek3 = ".";
                    }
                    obrazek4 = jsonChildNode.getString("Obrazek4");
                    if (obrazek4.isEmpty()) {
                        obrazek4 = ".";
                    }
                    obrazek5 = jsonChildNode.getString("Obrazek5");
                    if (obrazek5.isEmpty()) {
                        obrazek5 = ".";
                    }
                    // The price gets a label with two spaces, so "Cena": "1500" is shown as "Cena:
                    // 1500".
                    customList.add(new ZboziModel(nazev, popis, "Cena:  " + cena, ikona, ikona2, ikona3, ikona4, ikona5, obrazek, obrazek2, obrazek3, obrazek4, obrazek5));
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs after success and after each caught exception alike, so the connection is
                // released in both cases.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // The result is not used; onPostExecute reads the customList field instead.
            return null;
        }

        protected void onPostExecute(String args) {

            // Při chybě stažení zůstane seznam prázdný
            if (customList == null) {
                // A fresh empty list here lets the adapter below be built even when the very first
                // download failed.
                customList = new ArrayList<>();
            }

            // Naplnění ListView
            ArrayAdapter<ZboziModel> adapter = new ZboziAdapter(ZboziBodaky.this, R.layout.content_zbozi, customList);
            adapter.notifyDataSetChanged();

            // Setting a new adapter replaces whatever an earlier download showed.
            lv.setAdapter(adapter);
            lv.setVisibility(ListView.VISIBLE);
            // Dismissed only after the list has been attached, so the user never sees the blocked
            // screen with an empty list still loading.
            progressDialog.dismiss();

            // Set again on every load, replacing the previous listener; it reads the clicked model
            // from the current adapter by position.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    ZboziModel bodakyModel = (ZboziModel) parent.getItemAtPosition(position);
                    Intent intent = new Intent(v.getContext(), ZboziDetail.class);
                    // The whole model is sent as an extra under the key "App", which compiles only
                    // because ZboziModel is Serializable or Parcelable.
                    intent.putExtra("App", bodakyModel);
                    startActivity(intent);
                }
            });
        }
    }

}
