package com.beltevio.wp.module;

/**
 * 可启动的组件，通过start()方法开始工作。
 */
public interface Startable {
    /**
     * Start the logic function of component.
     */
    void start();

}
