package com.beltevio.wp.model;

/**
 * 游戏信息(assets/game.json)
 */
public class BindccountAModel {
}
