// Stand-in for the cross-promotion library's row-shown callback.
package com.camocode.android.crosspromo;

import com.camocode.android.crosspromo.domain.LinkedAd;

public interface OnCrossViewListener {
    void onItemView(LinkedAd linkedAd);
}
