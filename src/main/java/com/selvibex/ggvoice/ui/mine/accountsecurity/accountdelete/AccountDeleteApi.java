/*
 * Names the request path for EasyHttp and sends no fields of its own, since the class declares
 * none. The nested Bean is a separate holder of an id, a title and a checked flag that setChecked
 * changes.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.accountdelete;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class AccountDeleteApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "api/user/cancleUser";
    }

    public static class Bean {

        private String id;
        private String title;
        /**
         * Starts false on each new Bean, so nothing reads as checked until setChecked(true) runs.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
