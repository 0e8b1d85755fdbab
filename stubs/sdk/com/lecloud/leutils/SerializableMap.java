package com.lecloud.leutils;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the LeCloud SDK's SerializableMap: a map that can travel in a Bundle
 * (PlayerMonitor reads the rate list from it as Integer keys and String values).
 */
public class SerializableMap implements Serializable {

	// A raw Map: PlayerMonitor casts its entry set to Set<Map.Entry>.
	private Map map;

	public Map getMap() {
		return map;
	}
}
