/*
 * Shows a bottom dialog with three wheel pickers for province, city and district, and reports the
 * chosen ids and names to a listener. The wheels start from JSON strings bundled in the class.
 * After that, each selection calls area_list with the chosen item's id, and the reply refills the
 * next wheel to the right. Each level keeps two parallel lists: the parsed beans for ids and a
 * string list for the wheel, and both must stay in the same order. With type 2 the district wheel
 * is hidden and only city requests follow a selection.
 */
package com.galnera.application.ui.index4.personalcenter.edit.address

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseDialogFragment
import com.selvibex.library.net.model.HttpBaseData
import com.zyyoona7.wheel.WheelView
import com.zyyoona7.wheel.adapter.ArrayWheelAdapter
import com.zyyoona7.wheel.listener.OnItemSelectedListener
import kotlinx.android.synthetic.main.dialog_address_select.*

class DialogAddressSelect : BaseDialogFragment() {
    // Set through setOnAddressSelectedListener. When it is null, the commit button only dismisses
    // the dialog.
    private var onAddressSelectedListener: OnAddressSelectedListener? = null

    // Returns mContext from the base class, declared non-null, so calls such as
    // ContextCompat.getColor in onStart get a Context without a null check.
    override fun getContext(): Context {
        return mContext
    }

    // Top-level entries parsed in initAll to fill the left wheel before any request. Each entry's
    // id is later passed to area_list as the parent id for its cities.
    var json1 =
        "[{\"id\":\"110000\",\"pid\":\"0\",\"name\":\"北京市\",\"level\":\"1\"},{\"id\":\"120000\",\"pid\":\"0\",\"name\":\"天津市\",\"level\":\"1\"},{\"id\":\"130000\",\"pid\":\"0\",\"name\":\"河北省\",\"level\":\"1\"},{\"id\":\"140000\",\"pid\":\"0\",\"name\":\"山西省\",\"level\":\"1\"},{\"id\":\"150000\",\"pid\":\"0\",\"name\":\"内蒙古自治区\",\"level\":\"1\"},{\"id\":\"210000\",\"pid\":\"0\",\"name\":\"辽宁省\",\"level\":\"1\"},{\"id\":\"220000\",\"pid\":\"0\",\"name\":\"吉林省\",\"level\":\"1\"},{\"id\":\"230000\",\"pid\":\"0\",\"name\":\"黑龙江省\",\"level\":\"1\"},{\"id\":\"310000\",\"pid\":\"0\",\"name\":\"上海市\",\"level\":\"1\"},{\"id\":\"320000\",\"pid\":\"0\",\"name\":\"江苏省\",\"level\":\"1\"},{\"id\":\"330000\",\"pid\":\"0\",\"name\":\"浙江省\",\"level\":\"1\"},{\"id\":\"340000\",\"pid\":\"0\",\"name\":\"安徽省\",\"level\":\"1\"},{\"id\":\"350000\",\"pid\":\"0\",\"name\":\"福建省\",\"level\":\"1\"},{\"id\":\"360000\",\"pid\":\"0\",\"name\":\"江西省\",\"level\":\"1\"},{\"id\":\"370000\",\"pid\":\"0\",\"name\":\"山东省\",\"level\":\"1\"},{\"id\":\"410000\",\"pid\":\"0\",\"name\":\"河南省\",\"level\":\"1\"},{\"id\":\"420000\",\"pid\":\"0\",\"name\":\"湖北省\",\"level\":\"1\"},{\"id\":\"430000\",\"pid\":\"0\",\"name\":\"湖南省\",\"level\":\"1\"},{\"id\":\"440000\",\"pid\":\"0\",\"name\":\"广东省\",\"level\":\"1\"},{\"id\":\"450000\",\"pid\":\"0\",\"name\":\"广西壮族自治区\",\"level\":\"1\"},{\"id\":\"460000\",\"pid\":\"0\",\"name\":\"海南省\",\"level\":\"1\"},{\"id\":\"500000\",\"pid\":\"0\",\"name\":\"重庆市\",\"level\":\"1\"},{\"id\":\"510000\",\"pid\":\"0\",\"name\":\"四川省\",\"level\":\"1\"},{\"id\":\"520000\",\"pid\":\"0\",\"name\":\"贵州省\",\"level\":\"1\"},{\"id\":\"530000\",\"pid\":\"0\",\"name\":\"云南省\",\"level\":\"1\"},{\"id\":\"540000\",\"pid\":\"0\",\"name\":\"西藏自治区\",\"level\":\"1\"},{\"id\":\"610000\",\"pid\":\"0\",\"name\":\"陕西省\",\"level\":\"1\"},{\"id\":\"620000\",\"pid\":\"0\",\"name\":\"甘肃省\",\"level\":\"1\"},{\"id\":\"630000\",\"pid\":\"0\",\"name\":\"青海省\",\"level\":\"1\"},{\"id\":\"640000\",\"pid\":\"0\",\"name\":\"宁夏回族自治区\",\"level\":\"1\"},{\"id\":\"650000\",\"pid\":\"0\",\"name\":\"新疆维吾尔自治区\",\"level\":\"1\"},{\"id\":\"710000\",\"pid\":\"0\",\"name\":\"台湾省\",\"level\":\"1\"},{\"id\":\"810000\",\"pid\":\"0\",\"name\":\"香港特别行政区\",\"level\":\"1\"},{\"id\":\"820000\",\"pid\":\"0\",\"name\":\"澳门特别行政区\",\"level\":\"1\"}]"

    var json2 =
        "[{\"id\":\"370100\",\"pid\":\"370000\",\"name\":\"济南市\",\"level\":\"2\"},{\"id\":\"370200\",\"pid\":\"370000\",\"name\":\"青岛市\",\"level\":\"2\"},{\"id\":\"370300\",\"pid\":\"370000\",\"name\":\"淄博市\",\"level\":\"2\"},{\"id\":\"370400\",\"pid\":\"370000\",\"name\":\"枣庄市\",\"level\":\"2\"},{\"id\":\"370500\",\"pid\":\"370000\",\"name\":\"东营市\",\"level\":\"2\"},{\"id\":\"370600\",\"pid\":\"370000\",\"name\":\"烟台市\",\"level\":\"2\"},{\"id\":\"370700\",\"pid\":\"370000\",\"name\":\"潍坊市\",\"level\":\"2\"},{\"id\":\"370800\",\"pid\":\"370000\",\"name\":\"济宁市\",\"level\":\"2\"},{\"id\":\"370900\",\"pid\":\"370000\",\"name\":\"泰安市\",\"level\":\"2\"},{\"id\":\"371000\",\"pid\":\"370000\",\"name\":\"威海市\",\"level\":\"2\"},{\"id\":\"371100\",\"pid\":\"370000\",\"name\":\"日照市\",\"level\":\"2\"},{\"id\":\"371200\",\"pid\":\"370000\",\"name\":\"莱芜市\",\"level\":\"2\"},{\"id\":\"371300\",\"pid\":\"370000\",\"name\":\"临沂市\",\"level\":\"2\"},{\"id\":\"371400\",\"pid\":\"370000\",\"name\":\"德州市\",\"level\":\"2\"},{\"id\":\"371500\",\"pid\":\"370000\",\"name\":\"聊城市\",\"level\":\"2\"},{\"id\":\"371600\",\"pid\":\"370000\",\"name\":\"滨州市\",\"level\":\"2\"},{\"id\":\"371700\",\"pid\":\"370000\",\"name\":\"菏泽市\",\"level\":\"2\"}]"

    // District entries parsed in initAll so the right wheel has items at once. In three-level
    // mode, initAll then requests the districts of the selected city, and that reply replaces
    // these.
    private var json3 =
        "[{\"id\":\"371302\",\"pid\":\"371300\",\"name\":\"兰山区\",\"level\":\"3\"},{\"id\":\"371311\",\"pid\":\"371300\",\"name\":\"罗庄区\",\"level\":\"3\"},{\"id\":\"371312\",\"pid\":\"371300\",\"name\":\"河东区\",\"level\":\"3\"},{\"id\":\"371321\",\"pid\":\"371300\",\"name\":\"沂南县\",\"level\":\"3\"},{\"id\":\"371322\",\"pid\":\"371300\",\"name\":\"郯城县\",\"level\":\"3\"},{\"id\":\"371323\",\"pid\":\"371300\",\"name\":\"沂水县\",\"level\":\"3\"},{\"id\":\"371324\",\"pid\":\"371300\",\"name\":\"兰陵县\",\"level\":\"3\"},{\"id\":\"371325\",\"pid\":\"371300\",\"name\":\"费县\",\"level\":\"3\"},{\"id\":\"371326\",\"pid\":\"371300\",\"name\":\"平邑县\",\"level\":\"3\"},{\"id\":\"371327\",\"pid\":\"371300\",\"name\":\"莒南县\",\"level\":\"3\"},{\"id\":\"371328\",\"pid\":\"371300\",\"name\":\"蒙阴县\",\"level\":\"3\"},{\"id\":\"371329\",\"pid\":\"371300\",\"name\":\"临沭县\",\"level\":\"3\"}]"

    // A single city entry used for the center wheel in initAll. Its pid equals the id of the first
    // entry in json1, so the starting city pairs with the first province.
    private val json21 =
        "[{\"id\":\"110100\",\"pid\":\"110000\",\"name\":\"北京市\",\"level\":\"2\"}]"

    // Read from the "type" argument in initAll. Any value other than 1 or 2 leaves all three
    // wheels visible but skips district requests.
    private var type: Int = 1    //1,省市区三级  2，省市两级

    // Bean lists kept in the same order as list1 to list3. A selected wheel position indexes both
    // the bean list and the string list, so the id and the name at a position belong to the same
    // entry as long as both lists are rebuilt together.
    private var addressList1: MutableList<AddressBean>? = ArrayList()
    private var addressList2: MutableList<AddressBean>? = ArrayList()
    private var addressList3: MutableList<AddressBean>? = ArrayList()

    // Wheel item strings. initAll clears the single placeholder before any data is set, and every
    // reload clears and refills the list, then sets it on the wheel again.
    private val list1: MutableList<String> =
        mutableListOf("无")
    private val list2: MutableList<String> =
        mutableListOf("无")
    private val list3: MutableList<String> =
        mutableListOf("无")


    companion object {
        // Creates the dialog with the given Bundle as its arguments. An Int under "type" selects
        // three-level (1) or two-level (2) mode, and a null Bundle means 1.
        fun newInstance(args: Bundle?): DialogAddressSelect {
            val fragment = DialogAddressSelect()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_address_select
    }

    // Styles the window each time the dialog starts. It sets a transparent background, bottom
    // gravity, full screen width with content height, and the ShowDialogBottom animation style.
    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
            )
        )
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        dialog!!.window?.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    // Seeds all three wheels from local JSON so the dialog shows items before any network reply,
    // and gives each wheel the same look. It then hides the district wheel in two-level mode, or
    // in three-level mode asks for the districts of the selected city.
    override fun initAll() {
        val args = arguments
        // Falls back to 1 when there are no arguments or the "type" key is missing.
        type = args?.getInt("type", 1) ?: 1

        addressList1 = JSON.parseArray(json1, AddressBean::class.java)
        list1.clear()
        addressList1?.let {
            for (bean1 in it) {
                list1.add(bean1.name)
            }
        }
        // Curtain color, white selected text, 18dp text size and 30dp line spacing are repeated
        // for all three wheels. Change them together to keep the wheels alike.
        wv_left?.data = list1
        wv_left?.setShowCurtain(true)
        wv_left?.curtainColor = Color.parseColor("#3E4367")
        wv_left?.setSelectedTextColor(Color.parseColor("#FFFFFF"))
        wv_left?.textSize = ConvertUtils.dp2px(18f)
        wv_left?.lineSpacing = ConvertUtils.dp2px(30f)

        addressList2 = JSON.parseArray(json21, AddressBean::class.java)
        list2.clear()
        addressList2?.let {
            for (bean2 in it) {
                list2.add(bean2.name)
            }
        }
        wv_center?.data = list2
        wv_center?.setShowCurtain(true)
        wv_center?.curtainColor = Color.parseColor("#3E4367")
        wv_center?.setSelectedTextColor(Color.parseColor("#FFFFFF"))
        wv_center?.textSize = ConvertUtils.dp2px(18f)
        wv_center?.lineSpacing = ConvertUtils.dp2px(30f)

        addressList3 = JSON.parseArray(json3, AddressBean::class.java)
        list3.clear()
        addressList3?.let {
            for (bean3 in it) {
                list3.add(bean3.name)
            }
        }
        wv_right?.data = list3
        wv_right?.setShowCurtain(true)
        wv_right?.curtainColor = Color.parseColor("#3E4367")
        wv_right?.setSelectedTextColor(Color.parseColor("#FFFFFF"))
        wv_right?.textSize = ConvertUtils.dp2px(18f)
        wv_right?.lineSpacing = ConvertUtils.dp2px(30f)

        // Only the view is hidden here. The district list still holds the json3 entries, and
        // commit ignores them when type is 2.
        if (type == 2) //省市两级
            wv_right.visibility = View.GONE
        if (type == 1)
            // Falls back to position 0 when the center wheel is missing. getOrNull skips the
            // request when the list has no item at that position.
            addressList2?.getOrNull(wv_center?.selectedPosition ?: 0)?.let { area_list(it.id.toString(), 3) }
    }

    override fun processLogic() {
    }

    // Wires the cascade. A province pick reloads the cities, and in three-level mode a city pick
    // reloads the districts. A district pick only logs.
    override fun setListener() {
        wv_left?.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(
                wheelView: WheelView,
                adapter: ArrayWheelAdapter<*>,
                position: Int
            ) {
                // Requests the cities whose parent is the chosen province. The reply goes to 市列表,
                // which in three-level mode goes on to request the districts.
                area_list(addressList1?.get(position)?.id.toString(), 2)
                LogUtils.eTag("orange", "当前选择的省：" + list1[position])
            }
        })

        wv_center?.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(
                wheelView: WheelView,
                adapter: ArrayWheelAdapter<*>,
                position: Int
            ) {
                // This is the mode field, so the district wheel is not reloaded in two-level mode.
                if (type == 1)
                    area_list(addressList2?.get(position)?.id.toString(), 3)
                Log.e("orange", "当前选择的市：" + list2[position])
            }
        })

        wv_right?.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(
                wheelView: WheelView,
                adapter: ArrayWheelAdapter<*>,
                position: Int
            ) {
                Log.e("orange", "当前选择的区：" + list3[position])
            }
        })

        // Builds the result from the current wheel positions, passes it to the listener if one is
        // set, and then dismisses the dialog.
        btn_commit?.setOnClickListener { view ->
            var bean: MyAddressBean = MyAddressBean()
            // Each id comes from the bean list at the wheel's selected position, and each name
            // from the wheel's own item. Both rely on the two lists being built in the same order.
            // A null or empty list gives id 0. In two-level mode the district is left empty.
            bean.province_id = addressList1?.getOrNull(wv_left?.selectedPosition ?: 0)?.id ?: 0
            bean.province_name = wv_left?.selectedItem as String?
            bean.city_id = addressList2?.getOrNull(wv_center?.selectedPosition ?: 0)?.id ?: 0
            bean.city_name = wv_center?.selectedItem as String?
            bean.area_id = if (type == 2) 0 else addressList3?.getOrNull(wv_right?.selectedPosition ?: 0)?.id ?: 0
            bean.area_name = if (type == 2) null else wv_right?.selectedItem as String?
            bean.full_name = "${bean.province_name}${bean.city_name}${bean.area_name ?: ""}"
            if (onAddressSelectedListener != null)
                onAddressSelectedListener!!.onAddressSelected(bean)
            dismiss()
        }
    }

    // Replaces the province data, then requests the cities of the province at the left wheel's
    // selected position, so the center wheel follows. A null or empty list clears the wheel and
    // sends no request.
    fun 省列表(mutableList: MutableList<AddressBean>?) {
        addressList1 = mutableList
        list1.clear()
        addressList1?.let {
            for (bean1 in it) {
                list1.add(bean1.name)
            }
        }
        wv_left?.data = list1
        addressList1?.getOrNull(wv_left.selectedPosition)?.let { area_list(it.id.toString(), 2) }
    }

    // Replaces the city data. In three-level mode it then requests the districts for the selected
    // city, which ends in 区县列表. If no item exists at the selected position, no request is sent and
    // the district wheel keeps its previous items.
    fun 市列表(mutableList: MutableList<AddressBean>?) {
        addressList2 = mutableList
        list2.clear()
        addressList2?.let {
            for (bean2 in it) {
                list2.add(bean2.name)
            }
        }
        wv_center?.data = list2

        if (type == 1)
            addressList2?.getOrNull(wv_center.selectedPosition)?.let { area_list(it.id.toString(), 3) }
    }

    // Last step of the cascade. It replaces the district data and wheel items without any further
    // request, and a null list leaves the wheel empty.
    fun 区县列表(mutableList: MutableList<AddressBean>?) {
        addressList3 = mutableList
        list3.clear()
        addressList3?.let {
            for (bean3 in it) {
                list3.add(bean3.name)
            }
        }
        wv_right?.data = list3
    }

    // Posts AddressApi with the parent id and routes the reply by level: 1 goes to 省列表, 2 to 市列表
    // and 3 to 区县列表. The parameter type shadows the mode field, so inside this method it means the
    // target level, not the dialog mode. An empty pid is passed to setParameters as null. A reply
    // whose body is null is ignored, and any other level value does nothing.
    fun area_list(pid: String, type: Int) {
        EasyHttp.post(this)
            .api(AddressApi().setParameters(if (pid.isNullOrEmpty()) null else pid))
            .request(object :
                HttpCallback<HttpBaseData<MutableList<AddressBean>>>(this@DialogAddressSelect) {
                override fun onSucceed(data: HttpBaseData<MutableList<AddressBean>>?) {
                    if (data == null) return
                    when (type) {
                        1 -> {
                            省列表(data.data)
                        }
                        2 -> {
                            市列表(data.data)
                        }
                        3 -> {
                            区县列表(data.data)
                        }
                    }
                }
            })
    }

    // Stores the listener and returns the dialog so the call can be chained after newInstance.
    fun setOnAddressSelectedListener(l: OnAddressSelectedListener?): DialogAddressSelect {
        onAddressSelectedListener = l
        return this
    }


    // Receives the assembled MyAddressBean when the commit button is pressed. In two-level mode
    // area_id is 0 and area_name is null.
    interface OnAddressSelectedListener {
        /**
         * 选择回调，myAddressBean 中的数据可能为空（即未选）
         */
        fun onAddressSelected(myAddressBean: MyAddressBean?)
    }
}
