/*
 * Names that TemperatureConverter looks up with valueOf; 开尔文 has no case there.
 */
package cn.zallelio.qdformula.util;

enum TemperatureUnit {
	摄氏度, 华氏度, 兰氏度, 列氏度, 开尔文
	
}
