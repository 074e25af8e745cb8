package com.fenvilio.jkwwt.convenientbanner;

/**
 * Turns the banner one page on and posts itself again.
 */
class TurningTask implements Runnable {

    final ConvenientBannerHomePage banner;

    TurningTask(ConvenientBannerHomePage banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem() + 1);
        // Reposts itself on each run, so turning goes on until the handler's callbacks are
        // removed.
        banner.handler.postDelayed(this, banner.turningTime);
    }
}
