package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve;

/**
 * One VIP card package of the renewal list (the NF002 setting holds a JSON array of them; the
 * screen and its adapter read the entries as JSONObjects and use this type only for their lists).
 */
public class vipcardbean {
}
