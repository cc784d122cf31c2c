/*
 * Shows a menu of feature tiles and sends every tile tap through the shared Ads helper before the
 * matching screen opens. onCreateView inflates the layout, asks Ads to preload an interstitial and
 * fill a banner slot, then sets a click listener on each tile. Each listener passes Ads.showInd an
 * Adclick callback and a string tag naming the fragment and tile. The navigation lives only inside
 * that callback's onclicl, so Ads decides when or whether the screen opens. Four tiles share
 * WaActivity and differ only in the "type" extra they send.
 */
package com.garteren.instadownloader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.garteren.instadownloader.R;
import com.garteren.instadownloader.activity.WaActivity;
import com.garteren.instadownloader.utils.Adclick;
import com.garteren.instadownloader.utils.Ads;
import com.garteren.instadownloader.wa.CleanerActivity;
import com.garteren.instadownloader.wa.DPdownloaderActivity;
import com.garteren.instadownloader.wa.InstaPicsDownload;
import com.garteren.instadownloader.wa.NoNameActivity;
import com.garteren.instadownloader.wa.QuickReplayActivity;
import com.garteren.instadownloader.wa.TextRepeaterActivity;
import com.garteren.instadownloader.wa.Texttoemoji;

public class WhatsappFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process death, so any inputs would have to go through setArguments
     * rather than constructor parameters.
     */
    public WhatsappFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself, while passing container still lets the layout's root parameters resolve against
        // it.
        View view = inflater.inflate(R.layout.fragment_whatsapp, container, false);
        // Loading the interstitial here, when the view is built, gives Ads time to prepare one
        // before the first tile tap calls showInd.
        Ads.Interstitialload(getContext());
        LinearLayout linearLayout = view.findViewById(R.id.adView);
        RelativeLayout relativeLayout = view.findViewById(R.id.test);
        // Ads receives both the adView slot and the test layout, and both ids must exist in
        // fragment_whatsapp or findViewById returns null and null views are passed in.
        Ads.BannerAd(getContext(),linearLayout,relativeLayout);


        LinearLayout whatsapp = view.findViewById(R.id.whatsapp);
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag after the callback follows the pattern WhatsappFragment.<tile>, which
                // gives Ads a distinct name for each tile.
                Ads.showInd(getContext(),new Adclick(){
                    @Override
                    public void onclicl() {
                        // getActivity() is read when the callback runs, not when the listener is
                        // set, so if the fragment is detached by then, startActivity throws
                        // IllegalStateException.
                        Intent intent = new Intent(getActivity(),WaActivity.class);
                        // Only this "type" extra tells the four WaActivity tiles apart, for
                        // example "wa" here against "bu", "gb" and "pa" below.
                        intent.putExtra("type","wa");
                        startActivity(intent);
                    }
                },"WhatsappFragment.whatsapp");

            }
        });

        LinearLayout bawhatsapp = view.findViewById(R.id.bawhatsapp);
        bawhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ads.showInd(getContext(),new Adclick(){
                    @Override
                    public void onclicl() {
                        Intent intent = new Intent(getActivity(),WaActivity.class);
                        // Same target and flow as the tile above, with only the type value
                        // changed.
                        intent.putExtra("type","bu");
                        startActivity(intent);
                    }
                },"WhatsappFragment.bawhatsapp");

            }
        });

        LinearLayout gbwhatsapp = view.findViewById(R.id.gbwhatsapp);
        gbwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ads.showInd(getContext(),new Adclick(){
                    @Override
                    public void onclicl() {
                        Intent intent = new Intent(getActivity(),WaActivity.class);
                        intent.putExtra("type","gb");
                        startActivity(intent);
                    }
                },"WhatsappFragment.gbwhatsapp");

            }
        });

        LinearLayout pawhatsapp = view.findViewById(R.id.pawhatsapp);
        pawhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ads.showInd(getContext(),new Adclick(){
                    @Override
                    public void onclicl() {
                        Intent intent = new Intent(getActivity(),WaActivity.class);
                        intent.putExtra("type","pa");
                        startActivity(intent);
                    }
                },"WhatsappFragment.pawhatsapp");


            }
        });

        LinearLayout noname = view.findViewById(R.id.noname);
        noname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ads.showInd(getContext(),new Adclick(){
                    @Override
                    public void onclicl() {
                        // This tile and the ones after it start their screen with a plain Intent
                        // and no extras.
                        Intent intent = new Intent(getActivity(),NoNameActivity.class);
                        startActivity(intent);
                    }
                },"WhatsappFragment.noname");

            }
        });
        LinearLayout stylishfont = view.findViewById(R.id.stylishfont);
        stylishfont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ads.showInd(getContext(),new Adclick(){
                    @Override
                    public void onclicl() {
                        // The Intent is built inline because no extras are needed, and it still
                        // runs only inside the Ads callback.
                        startActivity(new Intent(getActivity(),Texttoemoji.class));
                    }
                },"WhatsappFragment.stylishfont");
            }
        });

        LinearLayout textrepeat = view.findViewById(R.id.textrepeat);
        textrepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ads.showInd(getContext(),new Adclick(){
                    @Override
                    public void onclicl() {
                        startActivity(new Intent(getActivity(), TextRepeaterActivity.class));
                    }
                },"WhatsappFragment.textrepeat");
            }
        });

        LinearLayout cleaner = view.findViewById(R.id.cleanerwa);
        cleaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ads.showInd(getContext(),new Adclick(){
                    @Override
                    public void onclicl() {
                        startActivity(new Intent(getActivity(), CleanerActivity.class));
                    }
                },"WhatsappFragment.cleanerwa");

            }
        });
        LinearLayout quickreplay = view.findViewById(R.id.quickreplay);
        quickreplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ads.showInd(getContext(),new Adclick(){
                    @Override
                    public void onclicl() {
                        // The tag string here is spelled differently from the quickreplay view id,
                        // so anything matching on tags sees this exact text.
                        startActivity(new Intent(getActivity(), QuickReplayActivity.class));
                    }
                },"WhatsappFragment.quickerplay");


            }
        });

        LinearLayout instaimage = view.findViewById(R.id.instaimage);
        instaimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ads.showInd(getContext(),new Adclick(){
                    @Override
                    public void onclicl() {
                        // This tile and the next build the Intent from getContext() instead of
                        // getActivity(). While the fragment is attached, either returns the
                        // hosting context, so the same screen starts.
                        startActivity(new Intent(getContext(), InstaPicsDownload.class));
                    }
                },"WhatsappFragment.instaimage");
            }
        });

        LinearLayout instadp = view.findViewById(R.id.instadp);
        instadp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ads.showInd(getContext(),new Adclick(){
                    @Override
                    public void onclicl() {
                        startActivity(new Intent(getContext(), DPdownloaderActivity.class));
                    }
                },"WhatsappFragment.instadp");

            }
        });
        // The returned view becomes the fragment's root, and the listeners set above belong to the
        // tiles inside it, so a new set is wired each time the view is recreated.
        return view;
    }
}
