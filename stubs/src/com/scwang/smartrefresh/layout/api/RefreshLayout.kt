// Stands in for SmartRefreshLayout 1.x's RefreshLayout: the served 2.0.5 interface under its 1.x name.
package com.scwang.smartrefresh.layout.api

interface RefreshLayout : com.scwang.smart.refresh.layout.api.RefreshLayout
