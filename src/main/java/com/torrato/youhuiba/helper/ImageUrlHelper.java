/*
 * Builds an image URL as the API image prefix, then the store id, "/" and the image name.
 */
package com.torrato.youhuiba.helper;

import com.torrato.youhuiba.model.BaseModel;

public class ImageUrlHelper {

    public static String getGoodImageUrl(int store_id, String imageUrl) {
        return String.format(BaseModel.API_IMAGE_HOST_PRE + "%s/%s", store_id,
                imageUrl);
    }

}
