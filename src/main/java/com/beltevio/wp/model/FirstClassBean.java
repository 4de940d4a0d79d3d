package com.beltevio.wp.model;

/**
 * 城市信息(assets/cityinfo.json)的一级条目
 */
public class FirstClassBean {
}
