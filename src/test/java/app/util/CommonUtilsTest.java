/*
 * Checks CommonUtils.getScheduleStatus against schedule slots placed relative to the current time.
 * It asserts the not-started, living and over string ids for a future slot, a mix with one running
 * slot, and a past slot.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import com.fenvilio.common_module.retrofit.entity.ScheduleEntity;
import com.fenvilio.jkwwt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * Builds a slot whose start and end are formatted in the pattern the entity's time fields use,
     * offset from now in minutes. The long arithmetic means large offsets cannot overflow int. For
     * example, schedule(-10, 60) started ten minutes ago and ends in an hour.
     */
    private static ScheduleEntity schedule(long startFromNowMinutes, long endFromNowMinutes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        ScheduleEntity item = new ScheduleEntity();
        item.mStartTime = format.format(new Date(now + startFromNowMinutes * 60000));
        item.mEndTime = format.format(new Date(now + endFromNowMinutes * 60000));
        return item;
    }

    @Test
    public void scheduleStatusIsNotStartedLivingOrOver() {
        // The slot starts in an hour, so nothing has begun yet.
        assertEquals(R.string.not_start, CommonUtils.getScheduleStatus(Arrays.asList(schedule(60, 120))));
        // A running slot wins over an earlier one that is over.
        assertEquals(R.string.on_living, CommonUtils.getScheduleStatus(
                Arrays.asList(schedule(-120, -60), schedule(-10, 60), schedule(120, 180))));
        // Both ends lie in the past, so the only slot is over.
        assertEquals(R.string.over, CommonUtils.getScheduleStatus(Arrays.asList(schedule(-120, -60))));
    }
}
