/*
 * Carries a flash state; onLightEvent treats 1 as on, anything else as off.
 */
package com.ZalmeRa.shoudiantong.event;

public class FlashEvent {
	public int state;

	public FlashEvent(int state) {
		this.state = state;
	}

}
