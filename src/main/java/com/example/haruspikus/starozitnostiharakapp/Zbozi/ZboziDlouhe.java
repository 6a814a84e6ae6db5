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

/**
 * Same flow as ZboziBodaky, with a different URL. Every task writes into the shared fields and
 * into customList below.
 */
public class ZboziDlouhe extends AppCompatActivity {

    static public String URL = "http://shop.example/AppData/dlouhe.php";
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
    private List<ZboziModel> customList;
    private ProgressDialog progressDialog;
    private URL url;
    private HttpURLConnection urlConnection;
    private MyTask task;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean connected = true; // Předproživ, že je zařízení připojené k Internetu

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbozi);
        // V případě existence ToolBaru zobrazení šipky pro návrat do hlavní nabídky
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lv = (ListView) findViewById(R.id.listview);
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);

        // Kontrola připojení k Internetu
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test has to run
        // before the other two calls.
        if (nInfo == null || !nInfo.isAvailable() || !nInfo.isConnectedOrConnecting()) {
            connected = false;
        }

        // Connectivity is tested only once, here. A swipe or the Snackbar action starts a download
        // even if the network has dropped since.
        // Nastavení listenru
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Opětovné volání accessWebService() metody.
                accessWebService();
                // The spinner is stopped right away because the ProgressDialog covers the
                // loading.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        if (connected) {
            accessWebService();
        } else { // Pokud není připojení, zobrazí se uživateli okno Snackbaru s chybovou hláškou a akcí, která znovu spustí stažení dat

            Snackbar.with(this) // context
                    .text("Není připojení k interneru") // text to display
                    .actionLabel("Znovu") // action button label
                    .actionListener(new ActionClickListener() {
                        @Override
                        public void onActionClicked(Snackbar snackbar) {
                            accessWebService();
                            snackbar.dismiss();

                        }
                    }) // action button's ActionClickListener
                    .show(this); // activity where it is displayed
        }
    }

    // Metoda pro volání asynchronního procesu MyTask, který stahuje, parsuje a zobrazuje data
    private void accessWebService() {

        // An AsyncTask can run only once, so every load needs a new instance.
        task = new MyTask();
        // passes values for the urls string array
        task.execute(URL);
    }

    // Zobrazení ProgressDialog, obstarání funckí stažení, načtení JSON, parsování JSON, načtení jednolivých prvků do proměnných, vytvoření Customlist a naplnění objektu
    // s daty do Listview
    private class MyTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();

            // vytvoření, konfigurace a zobrazení dialogového okénka
            progressDialog = new ProgressDialog(ZboziDlouhe.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Načítání dat");
            // Back cannot close the dialog, so it stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        //Načtení DAT (strukturovaný JSon) z URL
        private StringBuilder inputStreamToString(InputStream is) {
            // readLine strips line breaks, so the lines are joined without separators, which is
            // valid for JSON. The reader uses the platform default charset. After an error the
            // partial text is still returned and parsed.
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));

            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (Exception e) {
                //Zavření aktivity při chybě čtení dat
                ZboziDlouhe.this.finish();
            }
            return answer;
        }

        /**
         * Runs off the UI thread and always returns null. onPostExecute takes its data from
         * customList.
         */
        protected String doInBackground(String... args) {

            try {
                url = new URL(args[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Connecting and each read are limited to 5000 ms.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                urlConnection.connect();
                // Načtení dat ze serveru
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                // The next line resets the list before parsing. A parse error therefore keeps the
                // items read so far. A connection or read error keeps the old list, or null on the
                // first load.
                StringBuilder jsonResult = inputStreamToString(in);
                // inicializace customList ArrayListu
                customList = new ArrayList<>();

                // Načtení dat JSON a jejich parsování
                JSONObject jsonResponse = new JSONObject(jsonResult.toString());
                // Without the "App" array JSONException is thrown and the freshly created list
                // stays empty.
                JSONArray jsonMainNode = jsonResponse.getJSONArray("App");

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                    // A missing key makes getString throw, which stops the loop and drops this
                    // item and all later ones.
                    nazev = jsonChildNode.getString("Nazev");
                    popis = jsonChildNode.getString("Popis");
                    cena = jsonChildNode.getString("Cena");
                    ikona = jsonChildNode.getString("ikona");
                    // Empty values become "." so ZboziModel never gets an empty string.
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
                    // The price is prefixed, e.g. cena "350" becomes "Cena:  350" with two spaces.
                    customList.add(new ZboziModel(nazev, popis, "Cena:  " + cena, ikona, ikona2, ikona3, ikona4, ikona5, obrazek, obrazek2, obrazek3, obrazek4, obrazek5));
                }

            } catch (MalformedURLException e) {
                // All three errors are only logged. The screen then shows whatever customList
                // already holds.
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

        protected void onPostExecute(String args) {

            // Při chybě stažení zůstane seznam prázdný
            if (customList == null) {
                customList = new ArrayList<>();
            }

            // Naplnění ListView
            ArrayAdapter<ZboziModel> adapter = new ZboziAdapter(ZboziDlouhe.this, R.layout.content_zbozi, customList);
            // Notifikace adapteru o změně dat
            adapter.notifyDataSetChanged();
            // Nastavení adapteru pro objekt ListView
            lv.setAdapter(adapter);
            //Zobrazení objektu ListView
            lv.setVisibility(ListView.VISIBLE);
            //Odstranění ProgressDialogu
            progressDialog.dismiss();

            // The listener is set again on every load and replaces the previous one.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Po kliknutí spuštění nové aktivity s odeslanými daty položky
                    ZboziModel dlouheModel = (ZboziModel) parent.getItemAtPosition(position);
                    Intent intent = new Intent(v.getContext(), ZboziDetail.class);
                    // putExtra needs ZboziModel to be Serializable or Parcelable. The key "App"
                    // must match the key the receiving activity reads.
                    intent.putExtra("App", dlouheModel);
                    startActivity(intent);
                }
            });
        }
    }

}
