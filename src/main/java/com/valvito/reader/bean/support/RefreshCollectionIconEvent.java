package com.valvito.reader.bean.support;

/**
 * EventBus event posted when the shelf changes, so the collect buttons refresh.
 */
public class RefreshCollectionIconEvent {
}
