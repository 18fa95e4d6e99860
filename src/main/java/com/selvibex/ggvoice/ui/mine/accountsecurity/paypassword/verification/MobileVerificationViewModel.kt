/*
 * Sends the pay-password flow's POST requests with EasyHttp and reports each success to the single
 * listener held by BaseViewModel as a type code and a data string. Verification and both password
 * requests report type 1. The SMS request reports type 2 with the response data, so a listener
 * cannot tell the type-1 senders apart. A null result ends silently; with no listener, only the
 * server's message is toasted.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.verification

import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.change.PayPasswordChangeApi
import com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.create.PayPasswordCreateApi
import com.selvibex.ggvoice.ui.mine.login.SmsCodeApi
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import okhttp3.Call

class MobileVerificationViewModel :BaseViewModel() {



   /**
    * Checks the SMS captcha for the mobile number; on success it toasts the server message and
    * reports type 1 with an empty string.
    */
   fun mobileVerification(
       mobile: String,
       captcha: String
   ) {
       EasyHttp.post(this)
           .api(
               MobileVerificationApi()
                   .setParameters(
                       mobile,
                       captcha
                   )
           ).request(object : HttpCallback<HttpBaseData<String?>?>(this) {
               override fun onSucceed(result: HttpBaseData<String?>?) {
                   // With a null body there is no toast and no callback, so the caller gets no
                   // signal.
                   if (result==null) return
                   val data=result.data

                   ToastUtils.showShort(result.message)
                   if (mOnRequestSucceedListener != null) {
                       mOnRequestSucceedListener!!.result(1, "")
                   }
               }


           })
   }

   /**
    * The event string is passed to SmsCodeApi unchanged; the activity uses "mobilelogin".
    */
   fun senCode(mobile: String, event: String) {
       EasyHttp.post(this)
           .api(
               SmsCodeApi()
                   .setParameters(mobile, event)
           )
           .request(object : HttpCallback<HttpBaseData<String?>?>(this) {

               override fun onSucceed(result: HttpBaseData<String?>?) {

                   if (result==null) return
                   val data=result.data

                   ToastUtils.showShort(result.message)
                   if (mOnRequestSucceedListener != null) {
                       // Type 2 carries the response data, which may be null.
                       mOnRequestSucceedListener!!.result(2, data)
                   }
               }
           })
   }
  /**
   * Creates the pay password from the two entries; success is reported as type 1, the same code as
   * verification.
   */
  fun setPayPassword(pwd: String, pwd2: String) {

      EasyHttp.post(this)
          .api(
              PayPasswordCreateApi()
                  .setParameters(
                      pwd,
                      pwd2
                  )
          ).request(object : HttpCallback<HttpBaseData<String?>?>(this) {
              override fun onSucceed(result: HttpBaseData<String?>?) {
                  if (result==null) return
                  val data=result.data

                  ToastUtils.showShort(result.message)
                  if (mOnRequestSucceedListener != null) {
                      mOnRequestSucceedListener!!.result(1, "")
                  }
              }


          })
  }
  /**
   * Changes the pay password using the old one plus two new entries; success is also reported as
   * type 1.
   */
  fun resetPayPassword(pwd_old:String,pwd: String, pwd2: String) {

      EasyHttp.post(this)
          .api(
              PayPasswordChangeApi()
                  .setParameters(
                      pwd_old,
                      pwd,
                      pwd2
                  )
          ).request(object : HttpCallback<HttpBaseData<String?>?>(this) {
              override fun onSucceed(result: HttpBaseData<String?>?) {
                  if (result==null) return
                  val data=result.data

                  ToastUtils.showShort(result.message)
                  if (mOnRequestSucceedListener != null) {
                      mOnRequestSucceedListener!!.result(1, "")
                  }
              }


          })
  }

    override fun onStart(call: Call?) {
        // Set before the base onStart runs, so the base sees false for every request this model
        // starts.
        dialogAllowedShow = false
        super.onStart(call)
    }

}
