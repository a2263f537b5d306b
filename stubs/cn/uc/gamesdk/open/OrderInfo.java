/* Stand-in for the UC game SDK's order, handed to the pay events. */
package cn.uc.gamesdk.open;

public class OrderInfo {
}
