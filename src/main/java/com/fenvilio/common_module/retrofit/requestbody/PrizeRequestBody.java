/*
 * Carries the id and type of the content being thumbed up, in public fields set together by the
 * constructor.
 */
package com.fenvilio.common_module.retrofit.requestbody;

public class PrizeRequestBody {

    public String thumbup_content_id;

    public String thumbup_content_type;

    public PrizeRequestBody(String thumbup_content_id, String thumbup_content_type) {
        this.thumbup_content_id = thumbup_content_id;
        this.thumbup_content_type = thumbup_content_type;
    }
}
