/* Stand-in for MagicIndicator's IPagerIndicator: the line under the titles (the app draws none). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
