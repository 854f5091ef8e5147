package com.ralbetec.jalnoren.ds.data

import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter

/**
 * <p>控制台中的一条日志</p>
 */
abstract class BaseMessage : IDebugAdapter
