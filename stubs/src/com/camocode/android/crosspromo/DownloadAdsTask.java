// Stand-in for the cross-promotion library's loader. There is no ad server: the promoted apps are
// the ones stored on the device, one per line ("title<TAB>link<TAB>image") in the app's files
// folder, and execute() shows them in the list or preference category it was given.
package com.camocode.android.crosspromo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.camocode.android.crosspromo.domain.LinkedAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadAdsTask {
    public static final String ADS_FILE = "crosspromo.txt";

    private final Context context;
    private ListView listView;
    private PreferenceCategory category;
    private String title;
    private int itemLayout;
    private OnCrossClickListener clickListener;
    private OnCrossViewListener viewListener;

    public DownloadAdsTask(Context context, AdLocations location) {
        this.context = context;
    }

    public DownloadAdsTask(ListView listView, Context context, AdLocations location) {
        this(context, location);
        this.listView = listView;
    }

    public DownloadAdsTask(PreferenceCategory category, Context context, AdLocations location, String title,
                           int itemLayout) {
        this(context, location);
        this.category = category;
        this.title = title;
        this.itemLayout = itemLayout;
    }

    public void setOnCrossClickListener(OnCrossClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnCrossViewListener(OnCrossViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public List<LinkedAd> loadLocalAds() {
        List<LinkedAd> ads = new ArrayList<>();
        File file = new File(context.getFilesDir(), ADS_FILE);
        if (!file.exists()) {
            return ads;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t");
                if (parts.length == 3) {
                    ads.add(new LinkedAd(parts[0], parts[1], parts[2]));
                }
            }
        } catch (IOException e) {
            return new ArrayList<>();
        }
        return ads;
    }

    public void execute() {
        final List<LinkedAd> ads = loadLocalAds();
        if (listView != null) {
            List<String> titles = new ArrayList<>();
            for (LinkedAd ad : ads) {
                titles.add(ad.getTitle());
                shown(ad);
            }
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    open(ads.get(position));
                }
            });
        } else if (category != null) {
            if (title != null) {
                category.setTitle(title);
            }
            for (final LinkedAd ad : ads) {
                Preference preference = new Preference(context);
                preference.setLayoutResource(itemLayout);
                preference.setTitle(ad.getTitle());
                preference.setSummary(ad.getLink());
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        open(ad);
                        return true;
                    }
                });
                category.addPreference(preference);
                shown(ad);
            }
        }
    }

    private void shown(LinkedAd ad) {
        if (viewListener != null) {
            viewListener.onItemView(ad);
        }
    }

    private void open(LinkedAd ad) {
        if (clickListener != null) {
            clickListener.onItemClick(ad);
        }
        new ClickAdsTask(context, ad).execute();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
