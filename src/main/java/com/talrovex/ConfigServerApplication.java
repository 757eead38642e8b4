/*
 * Starts Spring Boot with Spring Cloud Config Server enabled, which serves configuration from the
 * git repository named by spring.cloud.config.server.git.uri.
 */
package com.talrovex;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.config.server.EnableConfigServer;

@SpringBootApplication
@EnableConfigServer
public class ConfigServerApplication {

    public static void main(String[] args) {
        SpringApplication.run(ConfigServerApplication.class, args);
    }

}
