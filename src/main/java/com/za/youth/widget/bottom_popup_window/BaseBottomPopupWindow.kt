/*
 * Shows a full-width, bottom-anchored popup with a column of buttons and a cancel text. The
 * buttons are built from parallel id and text arrays given through chained setters. initData
 * rounds the corner layout, adds the buttons with a divider between each pair, and hides the
 * button column when hideButtons is set. Each button passes its click to the one shared listener
 * and then dismisses, while the cancel text only dismisses. The setters must run before the view
 * is created, because the buttons are built once in initData.
 */
package com.za.youth.widget.bottom_popup_window

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.renvovia.base.BasicPopupFragment
import com.za.youth.R
import com.za.youth.widget.autosrcoll_banner_listview.CornerFrameLayout

class BaseBottomPopupWindow : BasicPopupFragment() {

    /**
     * texts is indexed by the positions of buttonIds, so it must be at least as long. Extra texts
     * are ignored.
     */
    private var buttonTexts: Array<CharSequence>? = null
    private var buttonIds: IntArray? = null
    private var buttonClickListener: View.OnClickListener? = null
    private var closeListener: View.OnClickListener? = null

    /**
     * 是否隐藏按钮
     */
    private var hideButtons = false

    override fun getLayoutId(): Int = R.layout.base_bottom_popup_window_layout

    override fun onPreCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)!!
        // Unlike a fixed dialog, this popup closes on an outside tap and on back.
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.setWindowAnimations(R.style.BottomPopupWindow)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.setCancelable(true)
        return dialog
    }

    override fun initData() {
        requireView().findViewById<CornerFrameLayout>(R.id.corner_layout)!!.setCornerRadius(resources.getDimension(R.dimen.bottom_popup_window_item_corner).toInt())
        addButtons()
        // The column is hidden only after the buttons are added, so hideButtons leaves them built
        // but not shown.
        requireView().findViewById<LinearLayout>(R.id.ll_button)!!.visibility = if (hideButtons) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    private fun addButtons() {
        // Nothing is added if either array is null.
        buttonIds?.let { ids ->
            buttonTexts?.let { texts ->
                for (index in ids.indices) {
                    val button = createButton(ids[index], texts[index])
                    view?.findViewById<LinearLayout>(R.id.ll_button)?.addView(button)
                    // No divider follows the last button. For example, 3 ids give button, divider,
                    // button, divider, button.
                    if (index != ids.size - 1) {
                        view?.findViewById<LinearLayout>(R.id.ll_button)?.addView(createDividerView())
                    }
                }
            }
        }
    }

    private fun createDividerView(): View {
        return LayoutInflater.from(context).inflate(R.layout.base_bottom_popup_window_line, null)
    }

    private fun createButton(id: Int, text: CharSequence): Button {
        val button = LayoutInflater.from(context).inflate(R.layout.base_bottom_popup_window_button, null) as Button
        // The id is given to the click listener as v.id, so a single listener can tell the buttons
        // apart.
        button.id = id
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The listener runs before the dismiss. With no listener set, a tap only
                // dismisses.
                buttonClickListener?.onClick(v)
                dismissAllowingStateLoss()
            }
        })
        button.text = text
        return button
    }

    /**
     * 设置button的id
     */
    fun setButtonIds(ids: IntArray): BaseBottomPopupWindow {
        // The array is stored as given, so changes made to it before initData show in the buttons.
        this.buttonIds = ids
        return this
    }

    /**
     * 设置button的text
     */
    fun setButtonTexts(texts: Array<CharSequence>): BaseBottomPopupWindow {
        this.buttonTexts = texts
        return this
    }

    /**
     * 设置点击监听
     */
    fun setButtonClickListener(buttonClickListener: View.OnClickListener): BaseBottomPopupWindow {
        this.buttonClickListener = buttonClickListener
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both listener references are dropped once the popup is destroyed.
        closeListener = null
        buttonClickListener = null
    }

    companion object {
        /**
         * The configuration lives only in fields set by the setters, so a fresh instance has no
         * buttons until they are called.
         */
        fun newInstance(): BaseBottomPopupWindow {
            return BaseBottomPopupWindow()
        }
    }
}
