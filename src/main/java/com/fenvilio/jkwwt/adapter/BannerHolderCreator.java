/*
 * Factory that gives the banner a new BannerHolder on each create call; it keeps the HomeAdapter
 * that built it.
 */
package com.fenvilio.jkwwt.adapter;

import com.fenvilio.jkwwt.convenientbanner.holder.BannerHolder;
import com.fenvilio.jkwwt.convenientbanner.holder.HolderCreator;

class BannerHolderCreator implements HolderCreator<BannerHolder> {
    final HomeAdapter owner;
    BannerHolderCreator(HomeAdapter homeAdapter) {
        owner = homeAdapter;
    }

    @Override
    public BannerHolder create() {
        return new BannerHolder();
    }
}
