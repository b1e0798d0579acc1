/*
 * Builds, once at construction, a vertically scrolling list of cross-promotion rows from the ads
 * that DownloadAdsTask loads locally. Each row is a black 80dp strip with the ad's image on the
 * left, its title, and a fixed badge drawable aligned right, and white 1dp lines separate
 * neighbouring rows. Tapping a row runs a ClickAdsTask for that ad and then opens its link with a
 * view intent through the stored context. The dpToPx helper turns every size into pixels for the
 * current screen density.
 */
package com.jalbeza.app.bugs_lock_screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.camocode.android.ads.AdsWrapper;
import com.camocode.android.ads.nativeads.NativeHeight;
import com.camocode.android.crosspromo.AdLocations;
import com.camocode.android.crosspromo.ClickAdsTask;
import com.camocode.android.crosspromo.DownloadAdsTask;
import com.camocode.android.crosspromo.domain.LinkedAd;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InitializeListViewAds extends ScrollView {

	Context context;

	public InitializeListViewAds(Context context) {
		super(context);
		this.context = context;
		// The list is built here in the constructor, so ads loaded later do not appear.
		initListView();
	}

	private void initListView() {
		final List<LinkedAd> cross = new DownloadAdsTask(context, AdLocations.launcher).loadLocalAds();

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		// An empty list leaves the inner LinearLayout with no children.
		for (int i = 0; i < cross.size(); i++) {
			RelativeLayout relativeLayout = new RelativeLayout(context);
			RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context,
					80));
			relativeLayout.setLayoutParams(parentParams);

			relativeLayout.setBackgroundColor(Color.BLACK);

			ImageView imageViewAppIcon = createImageViewAppIcon(cross, i);
			relativeLayout.addView(imageViewAppIcon);

			TextView textViewAppTitle = createTextViewTitle(cross, i);
			relativeLayout.addView(textViewAppTitle);

			ImageView imageViewGooglePlayIcon = createImageViewGooglePlayIcon();
			relativeLayout.addView(imageViewGooglePlayIcon);

			// The anonymous listener can only capture effectively final locals, so the loop index
			// is copied; cross is final for the same reason.
			final int finalI = i;
			relativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cross.get(finalI).getLink()));
					new ClickAdsTask(InitializeListViewAds.this.context, cross.get(finalI)).execute();
					InitializeListViewAds.this.context.startActivity(intent);
				}
			});

			linearLayout.addView(relativeLayout);
			// Separators go only between rows: three ads give three rows and two lines, five
			// children in all.
			if (i != cross.size() - 1) {
				View viewLine = createViewLine();
				linearLayout.addView(viewLine);
			}

		}
		addView(linearLayout);
	}

	private ImageView createImageViewAppIcon(List<LinkedAd> cross, int i) {
		ImageView imageViewAppIcon = new ImageView(context);
		RelativeLayout.LayoutParams paramsAppIcon = new RelativeLayout.LayoutParams(
				dpToPx(context, 80), dpToPx(context, 80));
		imageViewAppIcon.setLayoutParams(paramsAppIcon);
		imageViewAppIcon.setPadding(dpToPx(context, 5), dpToPx(context, 5), 0, dpToPx(context, 5));

		Picasso.with(context).load((cross.get(i).getImgResource())).into(imageViewAppIcon);
		return imageViewAppIcon;
	}

	private TextView createTextViewTitle(List<LinkedAd> cross, int i) {
		TextView textViewAppTitle = new TextView(context);
		RelativeLayout.LayoutParams paramsAppTitle = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewAppTitle.setLayoutParams(paramsAppTitle);
		// The 90dp left padding puts the text just past the 80dp icon at the row's left edge, the
		// 60dp right padding keeps it clear of the right-aligned badge, and 25dp from the top
		// lowers it toward the middle of the 80dp row.
		textViewAppTitle.setPadding(dpToPx(context, 90), dpToPx(context, 25), dpToPx(context, 60), 0);
		textViewAppTitle.setTextColor(getResources().getColor(R.color.text_list_view));
		textViewAppTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textViewAppTitle.setText(cross.get(i).getTitle());
		return textViewAppTitle;
	}

	private ImageView createImageViewGooglePlayIcon() {
		ImageView imageViewGooglePlayIcon = new ImageView(context);
		RelativeLayout.LayoutParams paramsGPlayIcon = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsGPlayIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Placed 20dp below the row top and 10dp in from the right edge.
		paramsGPlayIcon.setMargins(0, dpToPx(context, 20), dpToPx(context, 10), 0);

		imageViewGooglePlayIcon.setLayoutParams(paramsGPlayIcon);
		imageViewGooglePlayIcon.setBackgroundResource(R.drawable.gp2_icon);
		return imageViewGooglePlayIcon;
	}

	private View createViewLine() {
		View viewLine = new View(context);
		RelativeLayout.LayoutParams paramsViewLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				dpToPx(context, 1));
		viewLine.setLayoutParams(paramsViewLine);
		viewLine.setBackgroundColor(Color.WHITE);
		return viewLine;
	}

	private LinearLayout createLinearLayoutNativeAd() {
		LinearLayout nativeAd = new LinearLayout(context);
		AdsWrapper.renderNativeAds((Activity) context, nativeAd, NativeHeight.HEIGHT_300);
		return nativeAd;
	}

	/**
	 * Scales by the display density and rounds: at density 2.0, 80dp gives 160px; at 1.5, 5dp
	 * gives 7.5, which rounds to 8.
	 */
	public int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	/**
	 * Inverse of dpToPx, also rounded, so round trips can drift: at density 1.5, 8px gives 5.33,
	 * which rounds to 5, but 7px gives 4.67, also 5.
	 */
	public int pxToDp(Context context, int px) {
		float density = context.getResources().getDisplayMetrics().density;
		return Math.round(px / density);
	}
}
