/*
 * Describes the sign request, which carries no fields of its own, and the Bean read from its
 * answer with goldnum and image as Strings.
 */
package com.galnera.application.ui.index4.task.dialog;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class QianDaoApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        // Path is relative to the server address, which ends with "/".
        return "api/Usersign/sign";
    }

    public static class Bean {

        private String goldnum;
        private String image;

        public String getGoldnum() {
            return goldnum;
        }

        public void setGoldnum(String goldnum) {
            this.goldnum = goldnum;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
