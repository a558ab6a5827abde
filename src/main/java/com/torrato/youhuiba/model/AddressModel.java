package com.torrato.youhuiba.model;

/**
 * 地址Model
 *
 */
public class AddressModel extends BaseModel {

	/**
	 * 收获方式对象
	 */
	public AddressModel reciver_info;

	/**
	 * 没用字段
	 */
	public String reciver_name = "";

	/**
	 * 地址ID
	 */
	public int address_id = 0;

	/**
	 * 会员编号
	 */
	public int member_id = 0;

	/**
	 * 真实姓名
	 */
	public String true_name = "";

	/**
	 * 省份ID
	 */
	public int province_id = 0;

	/**
	 * 城市ID
	 */
	public int city_id = 0;

	/**
	 * 地区ID
	 */
	public int area_id = 0;

	/**
	 * Starts as "" like the other text fields, so an unfilled address reads as empty text rather
	 * than null, unless the server sends null.
	 */
	public String area_info = "";

	/**
	 * 地址
	 */
	public String address = "";

	/**
	 * 电话
	 */
	public String tel_phone = "";

	/**
	 * 手机
	 */
	public String mob_phone = "";

	/**
	 * 是否为默认地址。是1，否0
	 */
	public int is_default = 0;

	/**
	 * 没用字段
	 */
	public int dlyp_id = 0;

	/**
	 * 邮编
	 */
	public String post_code = "";

	/**
	 * 省份名称
	 */
	public String province_name = "";

	/**
	 * 城市名称
	 */
	public String city_name = "";

	/**
	 * 地区名称
	 */
	public String area_name = "";

}
