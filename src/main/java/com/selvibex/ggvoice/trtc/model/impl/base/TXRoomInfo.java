package com.selvibex.ggvoice.trtc.model.impl.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The room as stored in its IM group's "roomInfo" attribute (see IMProtocol). onMode: 1 members take seats
 * themselves, 2 the owner assigns them; isScreen 1 hides the audience's input; pwd empty = no password; managers
 * holds the user ids of the room's managers.
 */
public class TXRoomInfo implements Serializable {
    public String ownerId;
    public String roomName;
    public String cover;
    public int seatSize;
    public boolean needRequest;
    public int onMode;
    public int isScreen;
    public String pwd;
    public String bg;
    public List<String> managers = new ArrayList<>();
}
