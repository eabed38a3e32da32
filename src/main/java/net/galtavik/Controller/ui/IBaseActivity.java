package net.galtavik.Controller.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Contract for BaseActivity; initialView runs in onCreate and calls addLayoutId before the
 * subclass initialControl.
 */
public interface IBaseActivity {

	/**
	 * 初始化View
	 */
	void initialView();

	/**
	 * 添加 layoutId视图
	 */
	void addLayoutId();

	/**
	 * 添加其他View
	 *
	 * @param view 要添加的View
	 */
	<T extends View> void addMView(T view);

	/**
	 * 设置 头部右边 得到右边视图
	 *
	 * @param textView 得到的右边视图对象
	 * @return
	 */
	View getConfirmView(TextView textView);

	/**
	 * 设置头部背景颜色
	 *
	 * @param colorId 颜色值
	 */
	void setTitleContentBackground(int colorId);

	/**
	 * 点击返回按钮事件
	 */
	void backBtnOnclick();

	/*
	 * 点击确认按钮事件
	 */
	void confirmOnclick();

}
