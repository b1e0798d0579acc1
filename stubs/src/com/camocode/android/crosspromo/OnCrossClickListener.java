// Stand-in for the cross-promotion library's row-click callback.
package com.camocode.android.crosspromo;

import com.camocode.android.crosspromo.domain.LinkedAd;

public interface OnCrossClickListener {
    void onItemClick(LinkedAd linkedAd);
}
