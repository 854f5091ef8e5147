package com.ralbetec.jalnoren.android.header;

import com.ralbetec.jalnoren.network.header.BaseHeader;

/**
 * 业务接口的动态头部：账号模块的切面（AccountXXTeaHeaderAspect）在其上追加 XXTea 头部
 */
public class BusinessXXTeaHeader extends BaseHeader {
}
