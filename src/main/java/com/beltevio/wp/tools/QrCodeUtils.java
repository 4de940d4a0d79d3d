package com.beltevio.wp.tools;

/**
 * QrCodeGenerator 的另一个名字
 */
public class QrCodeUtils extends QrCodeGenerator {
}
