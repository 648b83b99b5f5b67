/*
 * Network helpers: reports the active connection as an integer code, checks availability and
 * Wi-Fi, tests IPv4 strings for private ranges, and picks a TCP proxy from a semicolon-separated
 * list by matching its address class and leading octets to the machine's IP. IPv4 strings are
 * compared as numbers via ipToLong.
 */
package com.edu.viewlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class NetUtils {

	/**
	 * Range bounds are held as 32-bit addresses in longs, so range checks are plain numeric
	 * comparisons.
	 */
	private static final long PRIVATE_10_START = ipToLong("10.0.0.0");
    private static final long PRIVATE_10_END = ipToLong("10.255.255.255");
    private static final long PRIVATE_172_START = ipToLong("172.16.0.0");
    private static final long PRIVATE_172_END = ipToLong("172.31.255.255");
    private static final long PRIVATE_192_START = ipToLong("192.168.0.0");
    private static final long PRIVATE_192_END = ipToLong("192.168.255.255");
    private static final long LOCAL_RANGE_START = ipToLong("10.44.0.0");
    private static final long LOCAL_RANGE_END = ipToLong("10.69.0.255");

	/**
	 * Maps the listed mobile subtypes to the codes 16, 17 or 18; any other subtype gives -1.
	 */
	private static int getMobileNetworkGeneration(int subType) {
		switch (subType) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return 16;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return 17;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return 18;
		default:
			return -1;
		}
	}

	/**
	 * Only the first expectation value is read. No active network gives -1, Wi-Fi 0, Bluetooth 19,
	 * other types -1; mobile gives 1 unless expectation[0] is true, then the subtype code, e.g.
	 * getNetworkType(ctx, true) on LTE returns 18 and getNetworkType(ctx) returns 1.
	 */
	public static int getNetworkType(Context context, boolean... expectation) {
		boolean checkExpecation;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		int result = -1;
		if (networkInfo == null) {
			return result;
		}
		switch (networkInfo.getType()) {
		case ConnectivityManager.TYPE_MOBILE:
			if ((expectation.length == 0) || (!expectation[0])) {
				checkExpecation = false;
			} else {
				checkExpecation = true;
			}
			result = checkExpecation ? getMobileNetworkGeneration(networkInfo
					.getSubtype()) : 1;
			break;
		case ConnectivityManager.TYPE_WIFI:
			result = 0;
			break;
		case ConnectivityManager.TYPE_BLUETOOTH:
			result = 19;
			break;
		default:
			result = -1;
		}
		return result;
	}

	public static boolean isNetworkAvailable(Context context) {
		boolean available = false;
		// Goes through the application context, so any Context can be passed in.
		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			available = false;
		} else {
			NetworkInfo netInfos = cm.getActiveNetworkInfo();
			available = netInfos != null && netInfos.isAvailable();
		}
		return available;
	}

	/**
     * 判断是不是私网地址
     */
    public static boolean isPrivateAddress(String ipv4) {
        long ip = ipToLong(ipv4);
        return ((ip >= PRIVATE_10_START && ip <= PRIVATE_10_END)
                || (ip >= PRIVATE_172_START && ip <= PRIVATE_172_END)
                || (ip >= PRIVATE_192_START && ip <= PRIVATE_192_END)
                || (ip >= LOCAL_RANGE_START && ip <= LOCAL_RANGE_END));
    }

	/**
	 * 	取得代理服务器
	 * @param fullString
	 *            代理服务器列表，以;分隔，只处理含TCP的项
	 * @param ip
	 *            机器IP
	 *            @return String[]，第一个为代理服务器地址，第二个为端口号
	 */
	public static String[] findProxyEndpoint(String fullString, String ip) {
		String proxy[] = null;
		List<String> proxySameIP = null;
		List<String> proxySameIP2 = null;
		List<String> proxySameIP3 = null;
		if (fullString == null || fullString.isEmpty()) {
			return null;
		}

		// The ip argument must be a dotted IPv4 string; it is also split below for the octet
		// comparisons.
		boolean ipIsPrivAddress = isPrivateAddress(ip);
		proxy = new String[2];
		proxySameIP = new ArrayList<String>();
		proxySameIP2 = new ArrayList<String>();
		proxySameIP3 = new ArrayList<String>();
		
		String localArray[] = ip.split("\\.");
		
		String items[] = fullString.split(";");

		// 1 挑选出与IP同一地域的代理
		for (String string : items) {
			// 只关注TCP
			if (string != null && string.contains("TCP")) {
				// Items are matched only by containing "TCP" anywhere, not by position.
				String serverIP = string.split(":")[1];
				boolean serverIsPrivAddress = isPrivateAddress(serverIP);
				if (ipIsPrivAddress == serverIsPrivAddress) { // 同属于私网/公网
					String[] array = serverIP.split("\\.");
					
					proxySameIP.add(string);
				}
			}
		}
		
		// 2 挑选出与IP最接近的代理
		if (proxySameIP.size() > 1) {
			//找出同一主网段的服务器
			for (String string : proxySameIP) {
				String serverIP = string.split(":")[1];
				String[] array = serverIP.split("\\.");
				// Compares octets as strings, so "010" and "10" count as different.
				if (array[0].equals(localArray[0])) {
					proxySameIP2.add(string);
				}
			}
			
			// 2.1 继续找出同一次网段的服务器
			if (proxySameIP2.size() > 1) {
				for (String string : proxySameIP2) {
					String serverIP = string.split(":")[1];
					String[] array = serverIP.split("\\.");
					if (array[1].equals(localArray[1])) {
						proxySameIP3.add(string);
					}
				}
				
				// With several same-first-octet candidates, the first one also sharing the second
				// octet wins.
				if (proxySameIP3.size() > 0) {	//选择同一次网段的第一个机器做代理服务器
					String proxyStr = proxySameIP3.get(0);
					String[] proxyArray = proxyStr.split(":");
					proxy[0] = proxyArray[1];
					proxy[1] = proxyArray[2];
				} else {
					// Null even though same-first-octet candidates exist: none shares the second
					// octet.
					proxy = null;
				}
				
			} else if (proxySameIP2.size() > 0) {	//选择同一主网段的第一个机器做代理服务器
				String proxyStr = proxySameIP2.get(0);
				String[] proxyArray = proxyStr.split(":");
				proxy[0] = proxyArray[1];
				proxy[1] = proxyArray[2];
			} else {
				proxy = null;
			}
			
		} else if (proxySameIP.size() > 0) {	//选择同一地域的第一个机器做代理服务器
			// A single candidate of the same address class is used without any octet check.
			String proxyStr = proxySameIP.get(0);
			String[] proxyArray = proxyStr.split(":");
			proxy[0] = proxyArray[1];
			proxy[1] = proxyArray[2];
		} else {
			proxy = null;
		}
		
		return proxy;
	}
	
	public static boolean isWifi(Context context) {
		// Passes false so mobile never reports subtype codes; only the Wi-Fi code 0 counts.
		if (0 == getNetworkType(context, false))
			return true;
		else
			return false;
	}

	public static boolean isValidIpv4(String ip) {
        try {
            // Leading zeros and a leading plus sign pass, since Integer.parseInt accepts them;
            // non-numeric parts fall into the catch and give false.
            String array[] = ip.split("\\.");
            if (array.length == 4) {
                for (String number : array) {
                    if (Integer.parseInt(number) < 0) {
                        return false;
                    }
                    
                    if (Integer.parseInt(number) > 255) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static long ipToLong(String ipv4) {
        String array[] = ipv4.split("\\.");
        // Returns 0 for anything not made of exactly four dot-separated parts.
        if (array == null || array.length != 4) {
            return 0;
        } else {
            long ip = 0;
            ip += ((long) Integer.parseInt(array[0])) * 256 * 256 * 256;
            ip += Integer.parseInt(array[1]) * 256 * 256;
            ip += Integer.parseInt(array[2]) * 256;
            ip += Integer.parseInt(array[3]);
            return ip;
        }
    }


}
