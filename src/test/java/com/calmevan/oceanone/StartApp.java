/*
 * Runs the whole app from its launch screen with show set, so each screen reached is printed and
 * screenshotted. Native graphics mode makes drawing produce real pixels for those screenshots.
 */
package com.calmevan.oceanone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * README 的启动命令：mvn test -Dtest=StartApp
 * 启动商城服务器，从启动页开始运行应用，打印每个界面的文字并截图到 target/screens/。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() {
		AppRun.show = true;
		AppRun.launch();
	}
}
