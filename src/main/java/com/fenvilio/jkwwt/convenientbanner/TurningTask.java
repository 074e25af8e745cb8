package com.fenvilio.jkwwt.convenientbanner;

/**
 * Turns the banner one page on and posts itself again while turning is on.
 */
class TurningTask implements Runnable {

    final ConvenientBannerHomePage banner;

    TurningTask(ConvenientBannerHomePage banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.turning) {
            banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem() + 1);
            banner.postDelayed(this, banner.turningTime);
        }
    }
}
