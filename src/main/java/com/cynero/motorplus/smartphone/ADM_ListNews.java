package com.cynero.motorplus.smartphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynero.image.ImageLoader;
import com.cynero.motorplus.ADM_Splashscreen;
import com.cynero.motorplus.ConnectionDetector;
import com.cynero.motorplus.R;
import com.agimind.widget.SlideHolder;
import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullAndLoadListView.OnLoadMoreListener;
import com.costum.android.widget.PullToRefreshListView.OnRefreshListener;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.norbevik.news.ItemNews;
import com.norbevik.news.Parser;
import com.norbevik.news.ParserLatestUpdate;
import com.norbevik.news.Parser_load;
import com.norbevik.photo.ParserPhoto;
import com.norbevik.video.ParserVideo;

import java.util.ArrayList;

public class ADM_ListNews extends Activity {
    public static ArrayList<ItemNews> feedberita = new ArrayList<ItemNews>();
    ArrayList<ItemNews> feedheadline = new ArrayList<ItemNews>();
    Dialog dialog;
    CustomListAdapter adapter;
    ImageAdapter adapterheadline;
    PullAndLoadListView lv;
    TextView teksheadline, teksnewscategory;
    /**
     * Offset for the next load-more request. It continues after the 10 items of the first page,
     * and starts there again when a channel's first page is loaded.
     */
    int listberita_load = 10;
    Boolean failed = false;
    /**
     * Sent as channel_id by menuselect, pull-to-refresh and load more. It starts as the channel
     * that the gallery screen handed on, and the menu handlers below set it before calling
     * menuselect.
     */
    int category_news = ADM_Splashscreen.category_news;
    LinearLayout layoutads, layoutwarn;
    WebView webads;
    AlertDialog alertDialog1;
    Boolean clicked = false;
    private GoogleAnalytics mGaInstance;
    private SlideHolder mSlideHolder;
    ViewGroup header;
    /**
     * Holds only the latest refresh or load-more worker. threadrun tells whether it may still need
     * interrupting.
     */
    Thread thread;
    String inputLine = "";
    boolean threadrun = false;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // set layout
        setContentView(R.layout.adm_listnews);

        // set dialog loading
        dialog = new Dialog(ADM_ListNews.this);
        dialog.setContentView(R.layout.adm_alertloading);
        // The title is given as HTML so it renders in white on the custom dialog background.
        dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>Loading, Please Wait..</font>"));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);

        // slide
        mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);

        // set alert gagal koneksi
        alertDialog1 = new AlertDialog.Builder(ADM_ListNews.this).create();
        alertDialog1.setTitle("Warning");
        alertDialog1.setMessage("Connection Lost");

        // warning connection
        layoutwarn = (LinearLayout) findViewById(R.id.warning);
        // Connectivity at start only toggles the warning banner. Loading from the headline data
        // already fetched goes ahead either way.
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            layoutwarn.setVisibility(View.VISIBLE);
        } else {
            layoutwarn.setVisibility(View.GONE);

        }

        // google analytic
        mGaInstance = GoogleAnalytics.getInstance(this);
        mGaInstance.getTracker("UA-XXXXXXXX-X");

        // button menu
        ImageView menuslidebutton = (ImageView) findViewById(R.id.menu);
        menuslidebutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mSlideHolder.toggle();
            }
        });
        // get latest update
        feedheadline = ParserLatestUpdate._feedheadline;
        // set listview
        lv = (PullAndLoadListView) findViewById(R.id.listView);
        lv.setVerticalFadingEdgeEnabled(false);
        lv.setFadingEdgeLength(0);
        lv.setSelector(R.drawable.listselector);
        LayoutInflater inflater = getLayoutInflater();
        // set header listview
        header = (ViewGroup) inflater.inflate(R.layout.adm_listheader, lv,
                false);
        Gallery ga = (Gallery) header.findViewById(R.id.gallery1);
        teksnewscategory = (TextView) header.findViewById(R.id.textnewscategory);
        teksnewscategory.setText(ADM_Splashscreen.newscategory);
        teksheadline = (TextView) header.findViewById(R.id.titleheadline);
        adapterheadline = new ImageAdapter(this);
        ga.setAdapter(adapterheadline);
        ga.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // feedberita is static and shared with the detail screens, which receive only an
                // index. It is cleared and refilled here so that "pos" points into the headline
                // list.
                feedberita.clear();
                for (int i = 0; i < feedheadline.size(); i++) {
                    feedberita.add(feedheadline.get(i));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    Intent intent = new Intent(ADM_ListNews.this,
                            ADM_FragmentDetail.class);
                    // Gallery positions map straight onto feedheadline, and feedberita was just
                    // filled from it, so no offset is applied.
                    intent.putExtra("pos", position);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ADM_ListNews.this,
                            ADM_DetailNewsOLD.class);
                    intent.putExtra("pos", position);
                    startActivity(intent);
                }

            }
        });
        ga.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The caption under the gallery follows the selected headline. position indexes
                // feedheadline directly.
                teksheadline.setText(feedheadline.get(position).getTitle());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The gallery header is attached only when the screen starts taller than it is wide.
        // onConfigurationChanged adds or removes it after rotation.
        Display getOrient = getWindowManager().getDefaultDisplay();
        if (getOrient.getWidth() < getOrient.getHeight()) {
            lv.addHeaderView(header);
        }


        // Turns the fading edge back on after the length was set to 0 above.
        lv.setVerticalFadingEdgeEnabled(true);

        lv.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // load latest update

                if (threadrun) {
                    thread.interrupt();
                }
                // check connection
                ConnectionDetector cd = new ConnectionDetector(
                        getApplicationContext());
                Boolean isInternetPresent = cd.isConnectingToInternet();

                if (!isInternetPresent) {
                    lv.onRefreshComplete();
                    layoutwarn.setVisibility(View.VISIBLE);
                } else {
                    layoutwarn.setVisibility(View.GONE);
                    thread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Parser myParser = new Parser();
                            // Parser._feed is replaced from the worker thread. The adapters are
                            // only told about it inside runOnUiThread, because views may only be
                            // touched on the UI thread. A failed fetch leaves it as it was.
                            try {
                                Parser._feed = myParser
                                        .parseXml("http://api.newsportal.example/api/subscribe/get/?format=json&limit=10&channel_id="
                                                + category_news
                                                + "&api_key=YOUR_API_KEY");
                                listberita_load = 10;
                            } catch (Exception e) {
                                // The rows stay as they were.
                            }
                            // The UI thread is allowed to access the views
                            runOnUiThread(new Runnable() {

                                public void run() {

                                    // Only a non-empty result is shown. The refresh animation
                                    // ends and threadrun clears in any case.
                                    if (Parser._feed != null
                                            && Parser._feed.size() > 0) {
                                        adapter.notifyDataSetChanged();
                                        adapterheadline.notifyDataSetChanged();

                                        lv.requestLayout();
                                    }
                                    lv.onRefreshComplete();
                                    threadrun = false;
                                }
                            });
                        }
                    });
                    thread.start();
                    threadrun = true;
                }
            }
        });
        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore() {
                // Do the work to load more items at the end of list
                // here
                if (threadrun) {
                    thread.interrupt();
                }
                // check connection
                ConnectionDetector cd = new ConnectionDetector(
                        getApplicationContext());
                Boolean isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    layoutwarn.setVisibility(View.VISIBLE);
                    lv.onLoadMoreComplete();
                } else {
                    layoutwarn.setVisibility(View.GONE);
                    thread = new Thread(new Runnable() {

                        public void run() {

                            Parser_load myParser = new Parser_load();
                            boolean loaded = false;
                            // The result of Parser_load is stored in the same static Parser._feed
                            // that CustomListAdapter copies and draws from.
                            try {
                                Parser._feed = myParser
                                        .parseXml("http://api.newsportal.example/api/subscribe/get/?format=json&limit=5&channel_id="
                                                + category_news
                                                + "&offset="
                                                + String.valueOf(listberita_load)
                                                + "&api_key=YOUR_API_KEY");
                                // The offset advances by 5 on the background thread once the fetch
                                // succeeded, whether or not it returned items. It starts at 10 to
                                // match the limit=10 first page, so successive calls ask for offset
                                // 10, 15, 20 and so on.
                                listberita_load = listberita_load + 5;
                                loaded = true;
                            } catch (Exception e) {
                                // The rows stay as they were.
                            }
                            final boolean more = loaded;
                            // The UI thread is allowed to access the views
                            runOnUiThread(new Runnable() {

                                public void run() {
                                    // As with refresh, only a loaded non-empty result is shown, and
                                    // the load-more footer ends in any case. After a failed load the
                                    // list is not laid out again, which would ask once more.
                                    if (more && Parser._feed != null
                                            && Parser._feed.size() > 0) {
                                        adapter.notifyDataSetChanged();

                                        lv.requestLayout();
                                    }
                                    lv.onLoadMoreComplete();
                                    threadrun = false;
                                }
                            });
                        }
                    });
                    thread.start();
                    threadrun = true;
                }
            }
        });

        adapter = new CustomListAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Refills the shared static list from the rows shown before launching, so the
                // passed index refers to what the list is showing.
                feedberita.clear();
                for (int i = 0; i < adapter.feed.size(); i++) {
                    feedberita.add(adapter.feed.get(i));
                }
                // Stops a background fetch in flight before leaving for the detail screen.
                if (threadrun) {
                    thread.interrupt();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    Intent intent = new Intent(ADM_ListNews.this,
                            ADM_FragmentDetail.class);
                    // Subtracts the header rows to turn a list row into an index into feedberita,
                    // which was just copied from the rows shown. The rows before the first news item,
                    // the refresh row and the gallery header added only in portrait, are counted in
                    // position.
                    intent.putExtra("pos", position - lv.getHeaderViewsCount());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ADM_ListNews.this,
                            ADM_DetailNewsOLD.class);
                    intent.putExtra("pos", position - lv.getHeaderViewsCount());
                    startActivity(intent);
                }
            }
        });

        TextView latestupdate = (TextView) findViewById(R.id.menu1);
        latestupdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Sets the channel before menuselect, which builds the request URL from
                // category_news.
                category_news = 0;
                teksnewscategory.setText("Latest Update");
                menuselect();
            }
        });

        TextView gallery = (TextView) findViewById(R.id.menu2);
        gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancels any running list fetch before starting the photo and video load.
                if (threadrun) {
                    thread.interrupt();
                }
                // check connection
                ConnectionDetector cd = new ConnectionDetector(
                        getApplicationContext());
                Boolean isInternetPresent = cd.isConnectingToInternet();

                if (!isInternetPresent) {
                    layoutwarn.setVisibility(View.VISIBLE);
                } else {
                    layoutwarn.setVisibility(View.GONE);
                    dialog.setCancelable(false);
                    dialog.show();
                    failed = false;

                    // Pins the current orientation while the loading dialog is shown.
                    // SCREEN_ORIENTATION_SENSOR is set again at the end of the load. A
                    // square display is reported as ORIENTATION_SQUARE and so falls to the
                    // landscape lock.
                    if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    new AsyncLoadPhoto().execute();
                }
            }
        });

        TextView tipstrick = (TextView) findViewById(R.id.menu3);
        tipstrick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                category_news = 1;
                teksnewscategory.setText("Tips Trick");
                menuselect();
            }
        });

        TextView contestbike = (TextView) findViewById(R.id.menu4);
        contestbike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                category_news = 2;
                teksnewscategory.setText("Contest Bike");
                menuselect();
            }
        });
        TextView burtor = (TextView) findViewById(R.id.menu5);
        burtor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                category_news = 3;
                teksnewscategory.setText("Burtor");
                menuselect();
            }
        });
        TextView motorguide = (TextView) findViewById(R.id.menu6);
        motorguide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                category_news = 4;
                teksnewscategory.setText("Motor Guide");
                menuselect();
            }
        });
        TextView motorace = (TextView) findViewById(R.id.menu7);
        motorace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                category_news = 5;
                teksnewscategory.setText("Motorace");
                menuselect();
            }
        });
        TextView MPLUSGARAGE = (TextView) findViewById(R.id.menu8);
        MPLUSGARAGE.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                category_news = 7;
                teksnewscategory.setText("Mplus Garage");
                menuselect();
            }
        });
        TextView club = (TextView) findViewById(R.id.menu9);
        club.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                category_news = 9;
                teksnewscategory.setText("Club");
                menuselect();
            }
        });
        TextView ATPM = (TextView) findViewById(R.id.menu10);
        ATPM.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                category_news = 10;
                teksnewscategory.setText("ATPM");
                menuselect();
            }
        });
        TextView Cepot = (TextView) findViewById(R.id.menu11);
        Cepot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                category_news = 13;
                teksnewscategory.setText("Cepot");
                menuselect();
            }
        });
        TextView redaksi = (TextView) findViewById(R.id.menu12);
        redaksi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                category_news = 16;
                teksnewscategory.setText("Redaksi");
                menuselect();
            }
        });
        TextView motolife = (TextView) findViewById(R.id.menu13);
        motolife.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                category_news = 17;
                teksnewscategory.setText("MotoLife");
                menuselect();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Keeps the header in step with rotation: it is shown in portrait and removed in
        // landscape. This changes how many rows come before the first news item.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            lv.addHeaderView(header);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lv.removeHeaderView(header);
        }
    }

    /**
     * Asks for confirmation instead of closing straight away. The dialog cannot be dismissed by
     * touching outside it.
     */
    public void onBackPressed() {

        // code here to show dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title dialog
        alertDialogBuilder.setTitle(R.string.exitapp);

        // set pesan dari dialog
        alertDialogBuilder
                .setMessage("Click yes to exit!")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });

        // buat alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // tampilkan alert dialog
        alertDialog.show();
    }

    void connlost() {

        // Rebuilds the shared warning dialog with an OK button. Later calls to alertDialog1.show()
        // use whichever instance was built last.
        alertDialog1 = new AlertDialog.Builder(ADM_ListNews.this).create();
        alertDialog1.setTitle("Warning");
        alertDialog1.setMessage("Connection Lost");
        alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog1.dismiss();
            }
        });
        alertDialog1.show();
    }

    class CustomListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        /**
         * The rows: a copy of the static Parser._feed, which the loads refill on a background
         * thread, taken again on the UI thread by notifyDataSetChanged.
         */
        ArrayList<ItemNews> feed = new ArrayList<ItemNews>(Parser._feed);

        public CustomListAdapter(ADM_ListNews listNews) {
            layoutInflater = (LayoutInflater) listNews.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void notifyDataSetChanged() {
            feed = new ArrayList<ItemNews>(Parser._feed);
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return feed.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the news item. Rows are looked up in feed by index in
            // getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int loader = R.drawable.logo_fo;
            // getting an UI Component
            View listItem = convertView;

            if (listItem == null)
                listItem = layoutInflater.inflate(R.layout.adm_item_listnews,
                        null);

            // get the reference of ImageView
            ImageView iv = (ImageView) listItem.findViewById(R.id.thumb);
            // get the reference of TextView, (headline)
            TextView tvTitle = (TextView) listItem.findViewById(R.id.title);

            // set animation iv thumb
            UrlImageViewHelper.setUrlDrawable(iv, feed.get(position)
                    .getThumb(), loader, new UrlImageViewCallback() {

                @Override
                public void onLoaded(ImageView imageView, Bitmap loadedBitmap,
                                     String url, boolean loadedFromCache) {
                    // Only images fetched from the network get the pop-in effect. Cached images
                    // appear without animation.
                    if (!loadedFromCache) {
                        // Scales from 0 to full size around the centre of the view. The 10 ms
                        // duration makes it almost instant.
                        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
                                Animation.RELATIVE_TO_SELF, .5f,
                                Animation.RELATIVE_TO_SELF, .5f);
                        scale.setDuration(10);
                        scale.setInterpolator(new OvershootInterpolator());
                        imageView.startAnimation(scale);
                    }
                }

            });
            // display title
            tvTitle.setText(feed.get(position).getTitle());

            // return the view
            return listItem;
        }

    }

    /**
     * First step of the gallery load. On a non-empty photo feed it chains to AsyncLoadVideo, and
     * only that task leaves for the gallery screen.
     */
    private class AsyncLoadPhoto extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                ParserPhoto myParser = new ParserPhoto();
                ParserPhoto._feedphoto = myParser
                        .parseXml("http://api.newsportal.example/api/photo/get/?format=json&channel_id=15&limit=10&api_key=YOUR_API_KEY");
            } catch (Exception e) {
                // The warning is shown by onPostExecute, on the UI thread.
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // A failed request or an empty photo feed stops the chain here. The warning and the
            // dismissal of the loading dialog happen on the UI thread.
            if (failed || ParserPhoto._feedphoto.isEmpty()) {
                connlost();
                dialog.dismiss();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                new AsyncLoadVideo().execute();

            }

        }
    }

    private class AsyncLoadVideo extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                ParserVideo myParser = new ParserVideo();
                ParserVideo._feedvideo = myParser
                        .parseXml("http://api.newsportal.example/api/video/get/?format=json&limit=10&api_key=YOUR_API_KEY");
            } catch (Exception e) {
                // The warning is shown by onPostExecute, on the UI thread.
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Both requests must succeed with non-empty feeds before the gallery opens. Otherwise
            // the warning is shown and the user stays on this list.
            if (failed || ParserVideo._feedvideo.isEmpty()) {
                connlost();
                dialog.dismiss();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                dialog.dismiss();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                Log.d("tets", "masuk");
                Intent intent = new Intent(ADM_ListNews.this, ADM_ListGallery.class);
                startActivity(intent);
                // finish() removes this list from the back stack, so Back from the gallery does
                // not return here.
                finish();
            }
        }
    }

    /**
     * Classifies the orientation from the display size, not from the configuration. For example,
     * 480x800 gives PORTRAIT, 800x480 gives LANDSCAPE and 600x600 gives SQUARE.
     */
    public int getScreenOrientation() {
        int orientation;
        Display getOrient = getWindowManager().getDefaultDisplay();
        if (getOrient.getWidth() == getOrient.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else {
            if (getOrient.getWidth() < getOrient.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }

    /**
     * Reloads the list for the current category_news. Without a connection it shows a toast and
     * leaves the list and the slide menu as they are.
     */
    void menuselect() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

        Boolean isInternetPresent = cd.isConnectingToInternet();

        if (isInternetPresent) {
            dialog.setCancelable(false);
            dialog.show();

            failed = false;

            // Same orientation pin as the gallery menu. LoadContent releases it to SENSOR when
            // the load ends.
            if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            new LoadContent()
                    .execute("http://api.newsportal.example/api/subscribe/get/?format=json&limit=10&channel_id="
                            + category_news
                            + "&api_key=YOUR_API_KEY");
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public class ImageAdapter extends BaseAdapter {

        /** The parent context */
        private Context ctx;
        public ImageLoader imageLoader;

        /** Simple Constructor saving the 'parent' context. */
        public ImageAdapter(Context c) {
            this.ctx = c;
            // Create ImageLoader
            imageLoader = new ImageLoader(this.ctx);
        }

        // Returns count of images, and individual IDs
        public int getCount() {
            return feedheadline.size(); // set image count
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        // Returns a new ImageView to be displayed,
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new ImageView is built on every call. convertView is not reused.
            ImageView iv = new ImageView(this.ctx); // Create an ImageView
            int loader = R.drawable.logo_fo;
            iv.setScaleType(ImageView.ScaleType.FIT_XY);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            int height = displaymetrics.heightPixels;

            // full screen width, a third of the screen height
            iv.setLayoutParams(new Gallery.LayoutParams(width, height / 3));

            imageLoader.DisplayImage(feedheadline.get(position).getThumb(),
                    loader, iv);

            // return the imageview
            return iv;
        }

    } // ImageAdapter

    private class LoadContent extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            Parser myParser = new Parser();
            try {
                Parser._feed = myParser.parseXml(params[0]);
            } catch (Exception e) {
                // A parse exception only sets failed. onPostExecute then warns.
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The slide menu is closed in both branches. The list is only notified when the new
            // feed came and has items, so a failed or empty result leaves the old rows on screen.
            if (failed || Parser._feed.isEmpty()) {
                if (failed) connlost();
                dialog.dismiss();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                mSlideHolder.toggle();
            } else {
                adapter.notifyDataSetChanged();
                listberita_load = 10;
                dialog.dismiss();

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                mSlideHolder.toggle();
            }

        }
    }

}
