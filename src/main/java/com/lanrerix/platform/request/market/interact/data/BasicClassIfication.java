package com.lanrerix.platform.request.market.interact.data;

public class BasicClassIfication {
}
