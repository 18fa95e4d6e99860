// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface, which no registry serves: the type
// that refresh and load-more listeners receive (the app calls nothing on it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
