package caesar.feng.framework.interfaces;

/**
 * 页面初始化的4个步骤，由BaseActivity/BaseFragment按顺序调用
 */
public interface MyFrame {

	/** 初始化数据（如layoutId） */
	void initData();

	/** 查找控件 */
	void findViews();

	/** 设置监听 */
	void initListener();

	/** 显示数据 */
	void setupViews();
}
