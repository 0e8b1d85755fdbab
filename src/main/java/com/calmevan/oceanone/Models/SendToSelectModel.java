/*
 * Serializable holder of an int view id and two public string lists, with no methods.
 */
package com.calmevan.oceanone.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class SendToSelectModel implements Serializable {

    public int viewid;
    public ArrayList<String> sendlistname;
    public ArrayList<String> sendtoselectlist;


}
