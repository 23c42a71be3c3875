package com.king.wifi.securityboost;

import static org.junit.Assert.assertEquals;

import com.king.wifi.securityboost.activity.WifiGetSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void devicesAreKeptPerNetworkFoundByAddressAndRenamedById() {
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        database.addwifidata("My Device", "10.0.0.5", "Home");
        database.addwifidata("Android Device", "10.0.0.7", "Home");
        database.addwifidata("My Device", "10.0.0.5", "Office");

        assertEquals(2, database.getwifilist("Home").size());
        assertEquals(1, database.getwifilist("Office").size());
        assertEquals(0, database.getwifilist("Cafe").size());
        assertEquals(1, database.getwifi("10.0.0.5", "Office").size());
        assertEquals(0, database.getwifi("10.0.0.7", "Office").size());

        WifiGetSet phone = database.getwifi("10.0.0.7", "Home").get(0);
        database.updatewifidata(phone.getIp(), "Tablet", "Home", String.valueOf(phone.getId()));
        ArrayList<WifiGetSet> home = database.getwifilist("Home");
        assertEquals("My Device", home.get(0).getName());
        assertEquals("Tablet", home.get(1).getName());
        assertEquals("10.0.0.7", home.get(1).getIp());
        assertEquals("My Device", database.getwifilist("Office").get(0).getName());
    }
}
